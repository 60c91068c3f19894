/*
 * ChangePasswordEvent carrying an error message; toString uses the name "Failed".
 */
package app.profile

data class FailedReason(val errorMsg: String) : ChangePasswordEvent() {
    override fun toString() = "Failed(errorMsg=$errorMsg)"
}
