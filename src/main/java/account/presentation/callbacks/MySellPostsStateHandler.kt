package account.presentation.callbacks

import android.view.View
import app.ui.binding.ActionBarBinding
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import u0.T_2
import u0.y_2

/**
 * handlerType picks the branch. Type 0 expects a y_2 load state, and every other type expects an
 * Int count shown as the action bar title. A state of the wrong type throws ClassCastException.
 */
class MySellPostsStateHandler(private val fragment: MySellPostsFragment, val handlerType: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (handlerType) {
            0 -> {
                val loadState = state as y_2
                // Visibility changes only when d.a is a T_2 and c.a is true; otherwise both views
                // keep their state.
                if (loadState.d.a is T_2 && loadState.c.a) {
                    if (fragment.mySellPostsAdapter.c() < 1) {
                        fragment.binding!!.llNoPostsMySellPosts.visibility = View.VISIBLE
                        fragment.binding!!.rvMySellPosts.visibility = View.GONE
                    } else {
                        fragment.binding!!.llNoPostsMySellPosts.visibility = View.GONE
                        fragment.binding!!.rvMySellPosts.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                val count = state as Int
                // Type 1 is the only branch that also stores the count on the fragment.
                fragment.postCount = count
                (fragment.binding!!.actionBar as ActionBarBinding).titleView.text = count.toString()
            }
            2 -> {
                val count = state as Int
                (fragment.binding!!.actionBar as ActionBarBinding).titleView.text = count.toString()
            }
            3 -> {
                val count = state as Int
                (fragment.binding!!.actionBar as ActionBarBinding).titleView.text = count.toString()
            }
            else -> {
                val count = state as Int
                (fragment.binding!!.actionBar as ActionBarBinding).titleView.text = count.toString()
            }
        }
    }
}
