package account.presentation.callbacks

import android.view.View

import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragmentDirections

import navigation.NavigationHelper
import util.navigateByAction

class MyBuyPostsClickListener(
    private val fragment: MyBuyPostsFragment,
    private val clickAction: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 opens the create-buy-post screen; any other action value navigates back.
        when (clickAction) {
            0 -> {
                val action =
                    MyBuyPostsFragmentDirections.actionMyBuyPostsFragmentToCreateBuyPostFragment()
                // Tells the create screen it is making a new post.
                action.setArgCreateScreenType("CreatePost")
                navigateByAction(NavigationHelper.findNavController(fragment), action, null)
            }
            else -> NavigationHelper.findNavController(fragment).navigateUp()  // back Click
        }
    }
}
