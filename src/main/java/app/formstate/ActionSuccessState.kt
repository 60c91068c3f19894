/*
 * Wraps a single optional message string that reports an action's result.
 */
package app.formstate

data class ActionSuccessState(
    val message: String?,
)
