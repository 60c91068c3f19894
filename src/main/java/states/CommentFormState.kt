package states

/** The comment form: description and photo, each with its error. */
data class CommentFormState(val desc: String?, val descError: String?, val photo: String?, val photoError: String?)
