package app.event

/**
 * Unlike CategoriesChanged and ConditionsChanged, this does not extend UiEvent.
 */
data class ShowToast(val message: String)
