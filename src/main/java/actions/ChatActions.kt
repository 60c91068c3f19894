package actions

import com.google.gson.JsonParser
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import okhttp3.ResponseBody

/*
 * ChatViewModel's jobs. No body for them is in the app's code: the chat area writes them over
 * ChatUseCases (the TalkJS chat repository).
 */

class SetOnlineStatusAction(private val viewModel: ChatViewModel, private val status: Boolean) {
    suspend operator fun invoke() {
        viewModel.isOnline.value = status
    }
}

class UpdateFcmTokenAction(private val viewModel: ChatViewModel, private val fcmToken: String) {
    /** The token goes to the session's chat user as their FCM push token (TalkJS `pushTokens`). */
    suspend operator fun invoke() {
        val userId = viewModel.chatUserId.value
        if (userId.isEmpty()) return
        viewModel.repository.checkGlobalConnectionState.repository.sendSuspending(
            "users/$userId", "{\"pushTokens\":{\"fcm:$fcmToken\":true}}"
        )
    }
}

class LoadUserProfileAction(private val viewModel: ChatViewModel, private val userId: String) {
    /**
     * The user's conversations with unread messages (TalkJS `unreadsOnly`): any sets the unread flag
     * the screens read (isRefreshing: the Buy and Sell chat icons; hasUnread: the Account rows). A
     * failed fetch leaves the flags.
     */
    suspend operator fun invoke() {
        val body = viewModel.repository.observeChatConnection.repository
            .fetchSuspending("users/$userId/conversations?unreadsOnly=true") as ResponseBody? ?: return
        val unread = !JsonParser.parseString(body.string()).asJsonObject.getAsJsonArray("data").isEmpty
        viewModel.isRefreshing.value = unread
        viewModel.hasUnread.value = unread
    }
}
