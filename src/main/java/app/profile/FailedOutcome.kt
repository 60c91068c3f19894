/*
 * ProfileUiEvent carrying an error message; its text form reads "Failed(errorMsg=…)".
 */
package app.profile

data class FailedOutcome(val errorMsg: String) : ProfileUiEvent() {
    override fun toString() = "Failed(errorMsg=$errorMsg)"
}
