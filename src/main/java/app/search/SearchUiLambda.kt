/*
 * Picks one of three search-screen reactions by kind. Kinds 0 and 1 read paging load states and
 * show or hide the not-found image; any other kind reads the query, switches loading off, updates
 * the field's end icon and picks a tab. The data must match the kind, or the cast throws.
 */
package app.search

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import app.event.HistoryEvent
import app.event.SearchEvent
import app.event.SuggestEvent

class SearchUiLambda(
    private val fragment: SearchFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val loadState = data as CombinedLoadStates
                // show the not-found view once paging has finished without any result
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                    // Kind 0 counts the result adapter: zero items after the last page shows the
                    // image, otherwise it is hidden.
                    if (fragment.resultPagingAdapter().itemCount < 1) {
                        fragment.binding!!.ivSearchNotFound.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.ivSearchNotFound.visibility = View.GONE
                    }
                }
            }
            1 -> {
                val loadState = data as CombinedLoadStates
                // show the not-found view once paging has finished without any result
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                    // Kind 1 applies the same rule to the post adapter.
                    if (fragment.pagingAdapter().itemCount < 1) {
                        fragment.binding!!.ivSearchNotFound.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.ivSearchNotFound.visibility = View.GONE
                    }
                }
            }
            else -> {
                val searchQuery = data as String

                fragment.searchViewModel.setLoading(false)

                // change the input end icon according to the input text
                fragment.binding!!.searchInput.apply {
                    // Blank text, even just spaces, shows the search icon; anything else shows
                    // cancel.
                    tilSearch.setEndIconDrawable(
                        if (etSearch.text?.isBlank() == true) R.drawable.ic_search2 else R.drawable.ic_cancel
                    )

                    // set tab state according to the query and the current tab
                    if (searchQuery.isEmpty() && fragment.searchViewModel.tabState.value != SearchEvent) {
                        fragment.searchViewModel.setTab(HistoryEvent)
                    } else if (searchQuery.isEmpty() && etSearch.hasFocus()) {
                        fragment.searchViewModel.setTab(HistoryEvent)
                    } else if (etSearch.hasFocus()) {
                        // when user types to search something
                        fragment.searchViewModel.setTab(SuggestEvent)
                    }
                }
            }
        }
    }
}
