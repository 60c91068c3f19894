/*
 * Gson model of the "talkjs" payload, with a mapper to the domain ChatMessageVO.
 */
package com.peltebex.imyanmarmarket.chat.data.remote.dto

import androidx.annotation.Keep

import com.peltebex.imyanmarmarket.chat.domain.model.ChatMessageVO

@Keep
data class ChatMessageDto(
    val body: String? = null,
    val sender: SenderDto? = null,
    val message: MessageDto? = null
)  {
    /**
     * Flattens the nested sender and message fields into one object. A missing sender, message or
     * attachment makes the matching fields null instead of throwing.
     */
    fun toChatMessageVO(): ChatMessageVO {
        return ChatMessageVO(
            body = this.body,
            senderName = this.sender?.name,
            conversationId = this.message?.conversationId,
            imageUrl = this.message?.attachment?.url,
            welcomeMessage = this.sender?.welcomeMessage,
            type = this.message?.type
        )
    }
}
