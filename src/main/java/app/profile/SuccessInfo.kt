/*
 * ProfileUiState with a nullable success message; toString prints it as "Success".
 */
package app.profile

data class SuccessInfo(val successMsg: String?) : ProfileUiState() {
    override fun toString() = "Success(successMsg=$successMsg)"
}
