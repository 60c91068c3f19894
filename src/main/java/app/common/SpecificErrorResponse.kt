/*
 * Gson model for an error body with an optional message and per-key lists of messages.
 */
package app.common

import com.google.gson.annotations.SerializedName

data class SpecificErrorResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("errors")
    val errors: Map<String, List<String>>? = null) {
}
