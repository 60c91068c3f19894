/*
 * Immutable snapshot of an ad list load: nullable items, a loading flag and an error flag.
 */
package app.form

data class ImhAdPostState(
    val imhAdPostList: List<Any>?,
    val isLoading: Boolean,
    val error: Boolean
)
