/*
 * Bundles the settings for opening a chat: UI type, both users, conversation, signature and app
 * id.
 */
package com.peltebex.imyanmarmarket.chat.domain.model

import androidx.annotation.Keep

/**
 * pushIdFCM alone is mutable, so it can be set after construction.
 */
@Keep
data class ChatOptionVO(
	val uiType: String?,
	val chatWith: ChatUserVO? = null,
	val conversationId: String? = null,
	val signature: String? = null,
	var pushIdFCM: String = "",
	val appId: String = "YOUR_APP_ID",
	val currentUser: ChatUserVO? = null
)
