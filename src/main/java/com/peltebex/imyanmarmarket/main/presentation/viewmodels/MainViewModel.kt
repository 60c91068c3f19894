/*
 * Keeps the main screen's state in public MutableStateFlows that callers read and set directly:
 * two paging flows of PostVO, category and promotion UI state, two boolean flags and two
 * ToggleState flows. updateToggle and updateSellForm rewrite the ToggleState flows from events,
 * and loadInitialData starts loadCategories in viewModelScope.
 */
package com.peltebex.imyanmarmarket.main.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData as BuyPostItem
import app.main.flows.loadCategories
import app.main.usecases.MainUseCases
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import event.FieldEvent
import event.FieldFive
import event.FieldFour
import event.FieldOne
import event.FieldThree
import event.FieldTwo
import event.ToggleOff
import event.ToggleOn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import event.ToggleEvent
import state.CategoryUiState
import state.PromotionUiState
import toggle.ToggleState

class MainViewModel(
    val repository: MainUseCases
) : ViewModel() {


    /**
     * StateFlow needs a starting value, so this starts as a placeholder: empty PagingData.
     */
    val homeState = MutableStateFlow<BuyPostItem<PostVO>>(
        BuyPostItem.empty()
    )

    /**
     * A separate flow from homeState with the same placeholder start, so updating one never
     * changes the other.
     */
    val drawerState = MutableStateFlow<BuyPostItem<PostVO>>(
        BuyPostItem.empty()
    )

    /**
     * Starts with its second constructor argument true and the other two null, the same start as
     * promotionState.
     */
    val categoryState = MutableStateFlow(CategoryUiState(null, true, null))

    val isLoading = MutableStateFlow(false)
    val isSubmitting = MutableStateFlow(false)
    val promotionState = MutableStateFlow(PromotionUiState(null, true, null))
    val _sellFormState = MutableStateFlow(ToggleState())
    val _toggleState = MutableStateFlow(ToggleState())

    /**
     * Default capacity is rendezvous, so a send suspends until a receiver takes the value;
     * effectChannel below behaves the same.
     */
    val eventChannel = Channel<Any>()

    val effectChannel = Channel<Any>()



    /**
     * A when without else compiles only if ToggleOn and ToggleOff cover every ToggleEvent subtype;
     * ToggleOn yields first flag true and second false, ToggleOff the reverse.
     */
    fun updateToggle(helper: ToggleEvent) {
        // Only the first two flags change; the rest are kept
        _toggleState.value = when (helper) {
            is ToggleOn -> _toggleState.asStateFlow().value.copy(true, false)
            is ToggleOff -> _toggleState.asStateFlow().value.copy(false, true)
        }
    }

    /**
     * Positional copy arguments fill ToggleState's first five parameters, so FieldThree gives
     * false, false, true, false, false; any later parameters keep their values.
     */
    fun updateSellForm(helper: FieldEvent) {
        // Exactly one of the five fields is selected at a time
        _sellFormState.value = when (helper) {
            is FieldOne -> _sellFormState.asStateFlow().value.copy(true, false, false, false, false)
            is FieldTwo -> _sellFormState.asStateFlow().value.copy(false, true, false, false, false)
            is FieldThree -> _sellFormState.asStateFlow().value.copy(false, false, true, false, false)
            is FieldFour -> _sellFormState.asStateFlow().value.copy(false, false, false, true, false)
            is FieldFive -> _sellFormState.asStateFlow().value.copy(false, false, false, false, true)
        }
    }

    companion object {
        /**
         * Lets Java callers use MainViewModel.loadInitialData without going through Companion.
         */
        @JvmStatic
        fun loadInitialData(viewmodel: MainViewModel) {
            // Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared.
            viewmodel.viewModelScope.launch {
                viewmodel.loadCategories(null)
            }
        }
    }

}
