/*
 * Holds the old password, new password and confirmation inputs, each paired with its own optional
 * error message.
 */
package app.formstate

data class AccountUpdatePasswordFormState(
    val oldPassword: String,
    val oldPasswordError: String?,
    val password: String,
    val passwordError: String?,
    val passwordConfirmation: String,
    val passwordConfirmationError: String?,
)
