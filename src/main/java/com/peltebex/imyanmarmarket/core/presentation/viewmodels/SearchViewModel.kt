package com.peltebex.imyanmarmarket.core.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.viewmodel.coroutine.HistoryInserter
import app.viewmodel.coroutine.HistoryLoader
import app.viewmodel.coroutine.NavArgsBuilder
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import events.FlowExtensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.event.SuggestionEvent
import searchevents.ToggleOff
import searchevents.ToggleOn
import searchquery.SearchQuery
import searchusecases.SearchUseCases
import uistate.FilterFormState
import uistate.ToggleState

class SearchViewModel (
    private val searchUseCases: SearchUseCases
) : ViewModel() {

    /**
     * The Channels here have no buffer, so a send suspends until a collector receives it, and each
     * element reaches only one receiver.
     */
    val uiEvents = Channel<SearchDetailContract.Effect>()
    val formState = MutableStateFlow(ToggleState())
    val tabState = MutableStateFlow<SuggestionEvent>(SuggestionEvent.History)
    val resultsState = MutableStateFlow(PagingData.empty<PostVO>())
    val searchEvents = Channel<SearchEvent>()
    val pendingResultsState = MutableStateFlow(PagingData.empty<PostVO>())
    val selectedFilter = MutableStateFlow(emptyList<SearchHistoryVO>())
    val selectedItemState = MutableStateFlow(emptyList<SearchHistoryVO>())
    val navigationEvents = Channel<NavigationType>()
    val errorState = MutableStateFlow(emptyList<SearchHistoryVO>())
    val filtersState = MutableStateFlow(FilterFormState())
    val sortState = MutableStateFlow(FilterFormState())
    val loadingState = MutableStateFlow(false)



    fun loadInitialData() {
        viewModelScope.launch {
            HistoryLoader(
                searchUseCases = searchUseCases,
                formState = formState,
                tabState = tabState,
                uiEvents = uiEvents
            )
        }
    }

    fun addSearchHistory(searchHistoryVO: SearchHistoryVO) {
        viewModelScope.launch {
            HistoryInserter(searchUseCases, searchHistoryVO, formState, uiEvents)
        }
    }

    fun runSearch(payload: SearchQuery) {
        // Unlike the other launches, this one runs on Dispatchers.IO, not the main dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            NavArgsBuilder(payload, searchUseCases,  uiEvents)
        }
    }

    fun setTab(value: SuggestionEvent) {
        tabState.value = value
    }

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    fun updateFlags(event: FlowExtensions) {
        // This when is used as a value and has no else branch, so it compiles only while ToggleOn
        // and ToggleOff are the only subtypes of the sealed FlowExtensions.
        val next = when (event) {
            is ToggleOn -> formState.value.mapFlags(isOn = true, isOff = false)
            is ToggleOff -> formState.value.mapFlags(isOn = false, isOff = true)
        }
        // The whole state is replaced in one assignment, so collectors never see one flag changed
        // without the other.
        formState.value = next
    }
}
