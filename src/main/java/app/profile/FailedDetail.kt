/*
 * DeleteAccountUiState holding an error message; toString labels it simply "Failed".
 */
package app.profile

data class FailedDetail(val errorMsg: String) : DeleteAccountUiState() {
    override fun toString() = "Failed(errorMsg=$errorMsg)"
}
