/*
 * Carries one chat message's text, image, sender and conversation; every field is optional and
 * defaults to null.
 */
package com.peltebex.imyanmarmarket.chat.domain.model

import androidx.annotation.Keep

@Keep
data class ChatMessageVO(
	val body: String? = null,
	val senderName: String? = null,
	val conversationId: String? = null,
	val imageUrl: String? = null,
	val welcomeMessage: String? = null,
	val type: String? = null
)
