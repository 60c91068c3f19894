package app.event

import ui.UiEvent

/** The filter sheet's minimum price. */
data class MinPriceChanged(val price: Long) : UiEvent()
