/*
 * Handles clicks on the buy-detail screen by an action code. Code 1 shares the post's end point as
 * plain text through a system chooser. Every other code resets the account loading flag and the
 * comment filter, then opens the poster's profile. For the profile, ActionBuyDetailToProfile's
 * argument map is filled before the action goes to navigateByAction on the fragment's nav
 * controller, so the arguments are in place before navigation starts.
 */
package app.buy.ui

import android.content.Intent
import android.view.View
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import enums.CommentFilter as LoadState
import app.flow2.navigateByAction
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController as navController

class BuyDetailActionListener(
    private val fragment: BuyDetailFragment,
    private val data: SellDetailVO?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.accountViewModel.setLoading(false)
                fragment.commentFilter = LoadState.NONE
                ActionBuyDetailToProfile().apply {
                    // A missing post or user sends user id 0 and a null user detail. The profile
                    // screen is told it shows another user opened from BuyDetailFragment.
                    arguments["argUserId"] = data?.user?.uuid ?: 0
                    arguments["argUserDetail"] = data?.user
                    arguments["argUserType"] = "other"
                    arguments["argScreenType"] = "BuyDetailFragment"
                }.also {
                    navController(fragment).navigateByAction(it, null)
                }
            }

            1 -> {
                val context = fragment.requireContext()
                // With no data or no end point, the chooser still opens and shares an empty text.
                val endPoint = data?.endPoint ?: ""
                Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_TEXT, endPoint)
                    setType("text/plain")
                }.also {
                    context.startActivity(Intent.createChooser(it, "Share link via"))
                }
            }

            else -> {
                fragment.accountViewModel.setLoading(false)
                fragment.commentFilter = LoadState.NONE
                ActionBuyDetailToProfile().apply {
                    arguments["argUserId"] = data?.user?.uuid ?: 0
                    arguments["argUserDetail"] = data?.user
                    arguments["argUserType"] = "other"
                    arguments["argScreenType"] = "BuyDetailFragment"
                }.also {
                    navController(fragment).navigateByAction(it, null)
                }
            };
        }


    }
}
