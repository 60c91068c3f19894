/*
 * ChangeAccountEvent carrying an error message; toString uses the name "Failed".
 */
package app.profile

data class FailedStatus(val errorMsg: String) : ChangeAccountEvent() {
    override fun toString() = "Failed(errorMsg=$errorMsg)"
}
