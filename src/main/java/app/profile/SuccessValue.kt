/*
 * ImageEvent with a nullable success message; toString prints "Success(successMsg=null)" when
 * absent.
 */
package app.profile

data class SuccessValue(val successMsg: String?) : ImageEvent() {
    override fun toString() = "Success(successMsg=$successMsg)"
}
