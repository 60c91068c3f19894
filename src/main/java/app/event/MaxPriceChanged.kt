package app.event

import ui.UiEvent

/** The filter sheet's maximum price. */
data class MaxPriceChanged(val price: Long) : UiEvent()
