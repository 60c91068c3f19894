/*
 * Describes a chat participant; only id is required, welcomeMessage defaults to empty and role to
 * a fixed default string.
 */
package com.peltebex.imyanmarmarket.chat.domain.model

import androidx.annotation.Keep

@Keep
data class ChatUserVO(
	val id: String,
	val name: String?,
	val email: String? = null,
	val photoUrl: String? = null,
	val welcomeMessage: String = "",
	val phone: String? = null,
	val role: String? = "default_android_version_1",
)
