/*
 * Handles clicks on the sell-posts screen by the fixed action value: 0 opens the create-post
 * destination, and any other value navigates up.
 */
package account.presentation.callbacks

import android.view.View
import app.flow2.navigateByAction
import androidx.navigation.fragment.NavHostFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment

class MySellPostsClickListener(private val fragment: MySellPostsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val args = ActionMySellPostsFragmentToCreateSellPostFragment()
                // The argument is put into the action before navigateByAction so it travels with
                // it; no navigation options are passed.
                args.arguments.put("argCreateScreenType", "CreatePost")
                NavHostFragment.findNavController(fragment).navigateByAction(args, null)
            }
            else -> NavHostFragment.findNavController(fragment).navigateUp()
        }
    }
}
