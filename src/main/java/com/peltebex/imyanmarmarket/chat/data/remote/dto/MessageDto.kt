/*
 * Message part of the payload. Its conversationId, attachment, type and text decide whether a
 * notification appears and what it shows.
 */
package com.peltebex.imyanmarmarket.chat.data.remote.dto

import androidx.annotation.Keep

@Keep
data class MessageDto(
    val id: String?,
    val type: String?,
    val origin: String?,
    val location: List<Double>?,
    val text: String?,
    val custom: Map<String,Any> = emptyMap(),
    val attachment: AttachmentDto?,
    val createdAt: Long?,
    val conversationId: String?,
    val readBy: List<Any>? = emptyList(),
    val referencedMessageId: String?,
    val editedAt: String?,
    val senderId: String?,
)
