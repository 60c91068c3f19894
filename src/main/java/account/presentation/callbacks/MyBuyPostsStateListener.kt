/*
 * Serves as a single callback for several observers of the my-buy-posts screen, and the actionId
 * fixed at construction chooses the behaviour. Action 0 takes paging CombinedLoadStates and
 * switches between the empty view and the list. Every other id takes a count and shows it in the
 * action bar title. Action 1 also stores that count in fragment.count.
 */
package account.presentation.callbacks

import android.view.View

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment

class MyBuyPostsStateListener(
    private val fragment: MyBuyPostsFragment,
    private val actionId: Int,
) : (Any?) -> Unit{
        override fun invoke(p1: Any?) {
        when (actionId) {
            0 -> { // my buy posts adapter state changed
                // The cast throws if anything other than load states arrives, so action 0 must
                // only be wired to load state updates.
                val loadState = p1 as CombinedLoadStates
                // The empty view is toggled only when refresh finished loading and append reached the end;
                // otherwise visibility is left as it was.
                if (loadState.source.refresh is LoadState.NotLoading) {
                    if (loadState.append.endOfPaginationReached) {
                        // Example: refresh has finished, the end is reached and there are zero
                        // items, so llNoPosts is shown and the list is hidden.
                        if (fragment.myBuyPostsAdapter.itemCount < 1) {
                            with(fragment.binding!!) {
                                llNoPosts.visibility = View.VISIBLE
                                recyclerView.visibility = View.GONE
                            }
                        } else {
                            with(fragment.binding!!) {
                                llNoPosts.visibility = View.GONE
                                recyclerView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            1 -> {
                // Taking a Number accepts Int or Long counts; toInt truncates them.
                val active = (p1 as Number).toInt()
                fragment.count = active
                // binding!! requires the fragment's view to still exist when a count arrives.
                fragment.binding!!.actionBar.titleView.text = active.toString()
            }
            2 -> {
                val rejects = (p1 as Number).toInt()
                fragment.binding!!.actionBar.titleView.text = rejects.toString()
            }
            3 -> {
                val pendings = (p1 as Number).toInt()
                fragment.binding!!.actionBar.titleView.text = pendings.toString()
            }
            else -> {
                val solds = (p1 as Number).toInt()
                fragment.binding!!.actionBar.titleView.text = solds.toString()
            }
        }
    }
}
