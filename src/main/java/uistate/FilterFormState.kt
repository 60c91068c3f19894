package uistate

/** The search filter the user picked: conditions and categories. */
data class FilterFormState(
    val conditions: List<Any?> = emptyList(),
    val categories: List<Any?> = emptyList()
)
