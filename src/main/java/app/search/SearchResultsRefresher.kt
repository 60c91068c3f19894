package app.search

import app.event.SuggestEvent
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import kotlinx.coroutines.flow.asStateFlow

class SearchResultsRefresher(
    private val fragment: SearchFragment
) {
    /**
     * Results are dropped unless the query has text and suggest mode is active, so other modes
     * keep their lists.
     */
    suspend operator fun invoke(value: List<SuggestVO>) {
        val result = value
        val commentFragment = fragment

        // If the query is not blank and the suggestion list is shown, update the suggestions
        if (!commentFragment.binding.searchInput.etSearch.text.isNullOrBlank() &&
            commentFragment.viewModel.tabState.asStateFlow().value == SuggestEvent
        ) {
            commentFragment.suggestAdapter.submitList(result)
        }
    }
}
