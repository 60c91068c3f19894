package actions

import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel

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
    suspend operator fun invoke() {
        viewModel.isRefreshing.value = true
        viewModel.repository.observeChatConnection.repository.fetchSuspending("users/$userId")
        viewModel.isRefreshing.value = false
    }
}
