/*
 * Launches a ChatMessagesLoader for one message on the view model's scope, with the fragment
 * user's id as sender.
 */
package chat.coroutines

import messaging.ChatMessagesLoader
import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatBoxFragment
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatMessageSender(
    private val viewModel: ChatViewModel?,
    private val message: String?,
    private val fragment: ChatBoxFragment,
) {

    /**
     * With a null view model, nothing is launched and null is returned; otherwise the launched Job
     * is returned without waiting for it.
     */
    suspend fun send() = try {
        viewModel?.let {
            // A null message becomes the text "null".
            val msg = message.toString()
            val sender = fragment.me.id
            it.viewModelScope.launch(Dispatchers.IO) {
                ChatMessagesLoader(it, msg, sender)
            }
        }
    } catch (e: Exception) {
    }
}
