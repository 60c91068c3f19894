/*
 * Applies one kind of update to the sell-posts screen, chosen once by handlerType. Type 0 takes
 * combined paging load states and switches between the empty-posts view and the list. Every other
 * type takes an Int and shows it as the action bar title. The state argument is untyped, so a
 * wrong kind for the handler's type fails with a cast exception.
 */
package account.presentation.callbacks

import android.view.View
import app.ui.binding.ActionBarBinding
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class MySellPostsStateHandler(private val fragment: MySellPostsFragment, val handlerType: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (handlerType) {
            0 -> {
                val loadState = state as CombinedLoadStates
                // Visibility changes only when refresh finished loading and append reached the end;
                // otherwise both views keep their state.
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                    // Fewer than 1 item after the last page means an empty result, so the empty
                    // view replaces the list; with 3 items the list stays shown.
                    if (fragment.mySellPostsAdapter.itemCount < 1) {
                        fragment.binding!!.llNoPosts.visibility = View.VISIBLE
                        fragment.binding!!.recyclerView.visibility = View.GONE
                    } else {
                        fragment.binding!!.llNoPosts.visibility = View.GONE
                        fragment.binding!!.recyclerView.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                val count = state as Int
                // Only type 1 keeps the count on the fragment; types 2, 3 and any other value,
                // such as 4, only set the title.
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
