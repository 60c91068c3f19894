/*
 * Gson model for an error body whose "message" field becomes message.
 */
package app.common

import com.google.gson.annotations.SerializedName

data class ErrorResponse (
    @SerializedName("message")
    val message: String
  )
