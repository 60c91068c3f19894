package util

import android.net.Uri
import java.net.URLEncoder

/** Deep links of the chat graph (`chatBoxFragment`'s link in chat_nav_graph). */
object AuthAction {
    /**
     * The chat box's link; an empty part travels as "paramValue" (a path segment can't be empty),
     * and otherUser as URL-encoded JSON, which the chat box decodes.
     */
    fun buildDeepLinkUrl(conversationId: String, name: String, otherUser: String): String {
        fun part(value: String) = Uri.encode(value.ifEmpty { "paramValue" })
        val user = if (otherUser.isEmpty()) otherUser else URLEncoder.encode(otherUser, "UTF-8")
        return "app://marketchatnavgraph/chat-box-fragment/${part(conversationId)}/${part(name)}/${part(user)}"
    }
}
