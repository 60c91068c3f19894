/*
 * ImageEvent with a nullable error message; toString prints "Failed(errorMsg=null)" when absent.
 */
package app.profile

data class FailedValue(val errorMsg: String?) : ImageEvent() {
    override fun toString() = "Failed(errorMsg=$errorMsg)"
}
