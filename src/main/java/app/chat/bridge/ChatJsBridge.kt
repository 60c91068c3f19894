package app.chat.bridge

import account.presentation.callbacks.ActionRunnable
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.peltebex.imyanmarmarket.chat.domain.model.ChatOptionVO
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import provider.ChatContextProvider

/**
 * The chat page's bridge (`app` in the page's script, src/main/assets/index.html): it hands the page
 * its options and keeps the conversation the page shows.
 */
class ChatJsBridge(
    val chatOption: ChatOptionVO,
    val fragment: Fragment,
    val chatViewModel: ChatViewModel?,
) {
    private val chatContext = ChatContextProvider(fragment.requireContext().applicationContext)

    /** The chat options as JSON. */
    @JavascriptInterface
    fun getChatOption(): String = Gson().toJson(chatOption)

    /** The conversation on screen; no notification is posted for it. */
    @JavascriptInterface
    fun setConversationId(conversationId: String) {
        chatContext.preferences.edit().putString("conversationId", conversationId).apply()
    }

    /** The page could not load the chat: the failure dialog shows on the screen's thread (ActionRunnable kind 15). */
    @JavascriptInterface
    fun onLoadFailed() {
        fragment.activity?.runOnUiThread(ActionRunnable(this, 15))
    }
}
