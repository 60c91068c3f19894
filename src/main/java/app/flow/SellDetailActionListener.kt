/*
 * Handles clicks on a sell-detail screen, choosing one of three behaviours from an integer action
 * code fixed at construction. Code 0 shares the post's endpoint as plain text through a system
 * chooser. Code 1 opens the search screen for the post's category. Any other code opens a profile
 * screen for the post's user. Both navigating branches fill the directions object's argument
 * bundle by key, then pass it to navigateByAction on the fragment's nav controller.
 */
package app.flow

import android.content.Intent
import android.view.View
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment
import androidx.navigation.fragment.findNavController as navigator
import app.flow2.navigateByAction

class SellDetailActionListener(
    val fragment: SellDetailFragment,
    val sellDetail: SellDetailVO?,
    val action: Int
) :
    View.OnClickListener {

    /**
     * The secondary constructor takes its arguments in the opposite order and fixes action at 1,
     * so a listener built this way always opens the category search.
     */
    constructor(sellDetail: SellDetailVO?, fragment: SellDetailFragment) : this(fragment, sellDetail, 1)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val intent = Intent(Intent.ACTION_SEND)
                // If sellDetail or its endPoint is null, an empty string is shared instead of
                // throwing.
                intent.putExtra(Intent.EXTRA_TEXT, sellDetail?.endPoint.orEmpty())
                intent.setType("text/plain")
                fragment.requireContext().startActivity(Intent.createChooser(intent, "Share link via"))
            }

            1 -> {
                val category = sellDetail?.category
                val directions = ActionSellDetailFragmentToSearchFragment()
                val arguments = directions.arguments
                // The arguments are written by string key straight into the directions' bundle,
                // and a null category is stored as null.
                arguments.put("argScreenType", "CategoryFragment")
                arguments.put("argCategory", category)
                fragment.navigator().navigateByAction(directions, null)
            }

            else -> {
                val sellUserIo = sellDetail?.user
                fragment.accountViewModel.setLoading(false)
                val directions = ActionSellDetailFragmentToProfileFragment()
                val arguments = directions.arguments
                // If the user or its uuid is missing, the user id falls back to 0, and the user
                // type is always "other".
                arguments.put("argUserId", sellUserIo?.uuid ?: 0)
                arguments.put("argUserDetail", sellDetail?.user)
                arguments.put("argUserType", "other")
                fragment.navigator().navigateByAction(directions, null)
            }
        }
    }
}
