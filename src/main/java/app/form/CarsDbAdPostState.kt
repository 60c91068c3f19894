/*
 * Immutable list screen state with loading and error flags; list may be null.
 */
package app.form

data class CarsDbAdPostState constructor(
    val carsAdPostList: List<Any>?,
    val isLoading: Boolean,
    val error: Boolean
)
