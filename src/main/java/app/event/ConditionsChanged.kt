/*
 * UI event that carries a changed condition list; entries may be null.
 */
package app.event

import ui.UiEvent

data class ConditionsChanged(val conditions: List<Any?>) : UiEvent()
