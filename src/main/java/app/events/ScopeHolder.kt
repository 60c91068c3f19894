package app.events

import ui.UiEvent

/** The filter sheet's apply: the filter picked in the sheet becomes the one the search uses. */
object ScopeHolder : UiEvent()
