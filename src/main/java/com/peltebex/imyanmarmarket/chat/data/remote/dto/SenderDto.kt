/*
 * Describes a chat sender with identity, contact, role and push-token fields; senderVO narrows it
 * to the domain model.
 */
package com.peltebex.imyanmarmarket.chat.data.remote.dto

import androidx.annotation.Keep
import com.peltebex.imyanmarmarket.chat.domain.model.SenderVO

@Keep
data class SenderDto(
	val id: String,
	val name: String,
	val custom: Map<String, Any> = emptyMap(),
	val email: List<String>,
	val role: String,
	val locale: String?,
	val photoUrl: String?,
	val createdAt: Long,
	val welcomeMessage: String?,
	val phone: String?,
	val availabilityText: String?,
	val pushTokens: Map<String,Boolean> = emptyMap()
) {

	/**
	 * Only id, name and photoUrl reach SenderVO; every other field is dropped.
	 */
	fun senderVO() = SenderVO(
		id = id,
		name = name,
		photoUrl = photoUrl
	)

}
