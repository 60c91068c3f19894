/*
 * Saves a chat id as the list fragment's display name and sends it to the chat view model's FCM
 * token update.
 */
package chat.coroutines

import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment

internal class ChatIdUpdater(
    private val fragment: ChatListFragment,
) {

    fun update(chatId: String) = with(fragment) {
        displayName = chatId
        chatViewModel.updateFcmToken(displayName)
    }
}
