/*
 * Attachment of a chat message; only its url is read elsewhere.
 */
package com.peltebex.imyanmarmarket.chat.data.remote.dto

import androidx.annotation.Keep

@Keep
data class AttachmentDto(
    val type: String?,
    val url: String?
)
