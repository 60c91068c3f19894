/*
 * Holds the password typed to delete an account, with an optional validation error.
 */
package app.formstate

data class AccountDeleteFormState(
    val password: String,
    val passwordError: String?,
)
