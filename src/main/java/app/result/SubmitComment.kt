/*
 * Account action with a required token and three optional ids defaulting to null.
 */
package app.result

import action.AccountAction

data class SubmitComment(
    val token: String,
    val buyId: Int? = null,
    val parentId: Int? = null,
    val commentId: Int? = null,
) : AccountAction(12)
