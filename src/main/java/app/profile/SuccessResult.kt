/*
 * BuyPostsEvent carrying a success message; toString uses the name "Success".
 */
package app.profile

data class SuccessResult(val successMsg: String) : BuyPostsEvent() {
    override fun toString() = "Success(successMsg=$successMsg)"
}
