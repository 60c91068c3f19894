package app.event

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.NetworkStatusContract

/**
 * Unlike CategoriesChanged and ConditionsChanged, this does not extend UiEvent; NetworkStatusViewModel
 * sends it.
 */
data class ShowToast(val message: String) : NetworkStatusContract.Event
