/*
 * BuyPostsEvent carrying an error message; toString uses the name "Failed".
 */
package app.profile

data class FailedResult(val errorMsg: String) : BuyPostsEvent() {
    override fun toString() = "Failed(errorMsg=$errorMsg)"
}
