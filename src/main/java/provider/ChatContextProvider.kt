package provider

import android.content.Context
import android.content.SharedPreferences

/** Where chat keeps the conversation open on screen ("conversationId"), written by the chat page's bridge. */
class ChatContextProvider(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("chat", Context.MODE_PRIVATE)

    /** Forgets the open conversation. */
    fun clear() {
        preferences.edit().remove("conversationId").apply()
    }
}
