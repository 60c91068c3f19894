/*
 * ProfileUiState with a nullable error message; toString prints it as "Failed".
 */
package app.profile

data class FailedInfo(val errorMsg: String?) : ProfileUiState() {
    override fun toString() = "Failed(errorMsg=$errorMsg)"
}
