/*
 * Switches the search screen between three modes based on a SuggestionEvent. History reloads the
 * initial data and shows the recent-search chips and delete button. Search shows the result list,
 * title and filter row. Suggest shows only the suggestion list. The tab layout is hidden in every
 * mode, and any other event changes nothing.
 */
package app.search

import android.util.Log
import app.event.HistoryEvent
import app.event.SearchEvent
import app.event.SuggestEvent
import app.event.SuggestionEvent
import app.text.setVisible
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

class SearchSuggestionEventHandler(
    private val fragment: SearchFragment
) {
    suspend operator fun invoke(value: SuggestionEvent) {
        val suggestEvent = value
        val commentFragment = fragment

        if (suggestEvent == HistoryEvent) {
            Log.i("SuggestionEvent", "Event: History")
            commentFragment.viewModel.loadInitialData()
            commentFragment.binding.apply {
                cgSearchHistory.setVisible(true)
                tvRecentSearches.setVisible(true)
                btnDeleteSearch.setVisible(true)
                rvSuggestListSearch.setVisible(false)
                rvSearch.setVisible(false)
                tvTitle.setVisible(false)
                llSearchPostsFilter.setVisible(false)
                tabLayoutSearch.setVisible(false)
                ivSearchNotFound.setVisible(false)
            }
            // Emptying the suggestion adapter when leaving suggest mode keeps old suggestions from
            // appearing the next time that list is shown.
            commentFragment.suggestAdapter.submitList(emptyList())
        } else if (suggestEvent == SearchEvent) {
            Log.i("SuggestionEvent", "Event: Search")
            // Unlike the other two branches, this one leaves the not-found image as it is, so a
            // not-found state set elsewhere can stay visible alongside the results.
            commentFragment.binding.apply {
                cgSearchHistory.setVisible(false)
                tvRecentSearches.setVisible(false)
                btnDeleteSearch.setVisible(false)
                rvSuggestListSearch.setVisible(false)
                rvSearch.setVisible(true)
                tvTitle.setVisible(true)
                llSearchPostsFilter.setVisible(true)
                tabLayoutSearch.setVisible(false)
            }
            commentFragment.suggestAdapter.submitList(emptyList())
        } else if (suggestEvent == SuggestEvent) {
            Log.i("SuggestionEvent", "Event: Suggest")
            commentFragment.binding.apply {
                cgSearchHistory.setVisible(false)
                tvRecentSearches.setVisible(false)
                btnDeleteSearch.setVisible(false)
                rvSuggestListSearch.setVisible(true)
                rvSearch.setVisible(false)
                tabLayoutSearch.setVisible(false)
                tvTitle.setVisible(false)
                llSearchPostsFilter.setVisible(false)
                ivSearchNotFound.setVisible(false)
            }
        }
    }
}
