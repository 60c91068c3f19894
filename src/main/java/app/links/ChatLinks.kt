package app.links

import android.net.Uri

/**
 * The deep link of a chat box (chat_nav_graph's chatBoxFragment) with its arguments: the
 * conversation id, the chat's name and the other user as JSON.
 */
fun buildUrl(conversationId: String, name: String, otherUser: String): String =
    "app://marketchatnavgraph/chat-box-fragment?conversationId=${Uri.encode(conversationId)}" +
        "&name=${Uri.encode(name)}&otherUser=${Uri.encode(otherUser)}"
