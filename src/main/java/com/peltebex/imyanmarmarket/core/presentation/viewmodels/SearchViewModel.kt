/*
 * Holds the search screen's state in StateFlows and its one-off events in Channels, and hands each
 * piece of work to a helper built with this view model and then invoked. The non-suspend entry
 * points launch that helper in viewModelScope, with runSearch on Dispatchers.IO, while the suspend
 * ones run it in the caller's coroutine and the post-list loaders also receive viewModelScope.
 * Flag and tab setters write their flows directly.
 */
package com.peltebex.imyanmarmarket.core.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.viewmodel.coroutine.BuyPostsLoader
import app.viewmodel.coroutine.BuySuggestionsLoader
import app.viewmodel.coroutine.DeleteHistoryLambda
import app.viewmodel.coroutine.HistoryInserter
import app.viewmodel.coroutine.HistoryLoader
import app.viewmodel.coroutine.NavArgsBuilder
import app.viewmodel.coroutine.SellPostsLoader
import app.viewmodel.coroutine.SellSuggestionsLoader
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO
import event.ToggleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.event.HistoryEvent
import app.event.SearchUiEvent
import app.event.SuggestionEvent
import app.search.usecases.SearchUseCases
import event.ToggleOff
import event.ToggleOn
import toggle.ToggleState
import ui.UiEvent
import uistate.FilterFormState

class SearchViewModel (
    val searchUseCases: SearchUseCases
) : ViewModel() {

    /**
     * A Channel() with no capacity argument is a rendezvous channel: a send suspends until a
     * collector receives it, and each element goes to one receiver only.
     */
    val uiEvents = Channel<SearchUiEvent>()
    val formState = MutableStateFlow(ToggleState())
    /**
     * The tab starts on HistoryEvent until setTab changes it.
     */
    val tabState = MutableStateFlow<SuggestionEvent>(HistoryEvent)
    /**
     * Both result flows start as empty PagingData, so a collector sees an empty list before any
     * load.
     */
    val resultsState = MutableStateFlow(PagingData.empty<PostVO>())
    val searchEvents = Channel<SearchUiEvent>()
    val pendingResultsState = MutableStateFlow(PagingData.empty<PostVO>())
    val selectedFilter = MutableStateFlow(emptyList<SuggestVO>())
    val selectedItemState = MutableStateFlow(emptyList<SuggestVO>())
    val navigationEvents = Channel<Any>()
    val errorState = MutableStateFlow(emptyList<SearchHistoryVO>())
    /** The filter the sheet edits; [filterState] is the one the search uses, set on apply. */
    val filtersState = MutableStateFlow(FilterFormState())
    val filterState = MutableStateFlow(FilterFormState())
    val loadingState = MutableStateFlow(false)
    /** Off once a suggestion is picked (MenuActionClickListener). */
    val suggesting = MutableStateFlow(true)



    fun loadInitialData() {
        viewModelScope.launch {
            HistoryLoader(this@SearchViewModel)()
        }
    }

    fun addSearchHistory(searchHistoryVO: SearchHistoryVO) {
        viewModelScope.launch {
            HistoryInserter(this@SearchViewModel, searchHistoryVO)()
        }
    }

    fun runSearch(payload: UiEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            NavArgsBuilder(this@SearchViewModel, payload)()
        }
    }

    /**
     * Only an alias: setScope and runSearch launch the same NavArgsBuilder call.
     */
    fun setScope(event: UiEvent) = runSearch(event)

    suspend fun deleteAllSearchHistory() = DeleteHistoryLambda(this)()

    /** Sell suggestions, into [selectedFilter]. */
    suspend fun fetchSuggestions(query: String, size: Int) = SellSuggestionsLoader(this, size, query)()

    /** Buy suggestions, into [selectedItemState]. */
    suspend fun loadSuggestions(limit: Int, query: String) = BuySuggestionsLoader(this, limit, query)()

    /**
     * Unlike the other helpers, both post loaders are handed viewModelScope when invoked, not only
     * the view model.
     */
    suspend fun fetchSellPostList(body: SellPostListFilterBody) = SellPostsLoader(this, body)(viewModelScope)

    suspend fun fetchBuyPostList(body: BuyPostListFilterBody) = BuyPostsLoader(this, body)(viewModelScope)

    fun setTab(value: SuggestionEvent) {
        tabState.value = value
    }

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    fun setSuggesting(value: Boolean) {
        suggesting.value = value
    }

    /**
     * Each event sets first and second to opposite values: ToggleOn gives true/false and ToggleOff
     * gives false/true, so after any call exactly one flag is set, whatever the previous state
     * was.
     */
    fun updateFlags(event: ToggleEvent) {
        // This when is used as a value and has no else branch, so it compiles only while ToggleOn
        // and ToggleOff are the only subtypes of the sealed ToggleEvent.
        val next = when (event) {
            is ToggleOn -> formState.value.copy(first = true, second = false)
            is ToggleOff -> formState.value.copy(first = false, second = true)
        }
        formState.value = next
    }
}
