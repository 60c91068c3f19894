/*
 * Holds the edited account name alongside an optional error message for that field.
 */
package app.formstate

data class AccountUpdateNameFormState(
    val name: String,
    val nameError: String?,
)
