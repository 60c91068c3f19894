package app.result

/** A buy post's create or edit outcome (BuyEventCollector kinds 2 and 4). */
sealed class CreatePostState

/** Loading. */
object CommentsReloadedEvent : CreatePostState()

/** Saved: the post's id. */
data class CreatePostError(val id: Int) : CreatePostState()

object CreatePostFailure : CreatePostState()
