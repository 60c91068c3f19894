package states

/** The buy-post form: its description and error. */
data class PostFormState(val desc: String, val descError: String?)
