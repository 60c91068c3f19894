/*
 * Request body carrying only the email that a code should go to.
 */
package com.peltebex.imyanmarmarket.auth.data.remote.requestbody

data class SendCodeBody(
    val email: String?
)
