/*
 * Routes clicks on the my-buy-posts screen. Action 0 opens the create-buy-post destination with
 * argCreateScreenType set to CreatePost. Any other action navigates up.
 */
package account.presentation.callbacks

import android.view.View

import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment

import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.flow2.navigateByAction

class MyBuyPostsClickListener(
    private val fragment: MyBuyPostsFragment,
    private val clickAction: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickAction) {
            0 -> {
                val action =
                    ActionMyBuyPostsFragmentToCreateBuyPostFragment()
                // The argument is set on the action before navigating, so the destination receives
                // it.
                action.arguments.put("argCreateScreenType", "CreatePost")
                NavigationHelper.findNavController(fragment).navigateByAction(action, null)
            }
            else -> NavigationHelper.findNavController(fragment).navigateUp()  // back Click
        }
    }
}
