/*
 * UI event that carries a changed category list; entries may be null.
 */
package app.event

import ui.UiEvent

data class CategoriesChanged(val categories: List<Any?>) : UiEvent()
