/*
 * Adjusts the sell-detail layout by whether the logged-in user is the seller: the owner gets the
 * chat button and start guideline hidden and content spanning the parent, anyone else gets both
 * views shown and content anchored after the guideline.
 */
package app.flow

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment
import kotlinx.coroutines.flow.asStateFlow

internal class SellDetailOwnerVisibility(
    private val fragment: SellDetailFragment,
    private val sellerId: Int?
) {
    suspend operator fun invoke() {
        val currentUser = fragment.accountViewModel.loginState.asStateFlow().value.user

        // A null user yields a null uuid, which equals a null sellerId, so no user and no seller
        // shows the owner layout.
        if (currentUser?.uuid == sellerId) {
            // binding!! throws when the fragment's view is gone, so this must run while the view
            // exists.
            fragment.binding!!.btnChatSellDetail.visibility = View.GONE
            fragment.binding!!.guidelineStart.visibility = View.GONE
            fragment.binding!!.contentLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                // Layout params margins are in pixels, not dp.
                marginStart = 16
                marginEnd = 16
            }
        } else {
            fragment.binding!!.btnChatSellDetail.visibility = View.VISIBLE
            fragment.binding!!.guidelineStart.visibility = View.VISIBLE
            fragment.binding!!.contentLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintSet.UNSET
                startToEnd = fragment.binding!!.guidelineStart.id
                endToEnd = ConstraintSet.PARENT_ID
                marginStart = 0
                marginEnd = 0
            }
        }
    }
}
