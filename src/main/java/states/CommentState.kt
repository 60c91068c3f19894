package states

import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

/** A comment request: its result, whether it runs, whether it failed, its error. */
data class CommentState(val comment: CommentVO?, val isLoading: Boolean, val isError: Boolean, val error: String?)
