package com.peltebex.imyanmarmarket.chat.presentation.viewmodels

import actions.LoadUserProfileAction
import actions.SetOnlineStatusAction
import actions.UpdateFcmTokenAction
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.chat.domain.model.ChatUserVO
import com.peltebex.imyanmarmarket.core.domain.model.Roles
import androidx.lifecycle.viewModelScope
import app.chat.usecases.ChatUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Each public call starts its own coroutine on Dispatchers.IO in viewModelScope, so work stops
 * when the ViewModel is cleared, and repeated calls may overlap rather than queue.
 */
class ChatViewModel(val repository: ChatUseCases) : ViewModel() {

    val isLoading = MutableStateFlow(false)
    val isRefreshing = MutableStateFlow(false)
    val draftMessage = MutableStateFlow("")

    val isOnline = MutableStateFlow(false)
    /**
     * Read-only view of isOnline for observers; only code holding isOnline can change the value.
     */
    val isOnlineState = isOnline.asStateFlow()
    val hasUnread = MutableStateFlow(false)
    /** The chat user of the session (the signed-in user's id; "" when none). */
    val chatUserId = MutableStateFlow("")

    /** Keeps the device's push token (the chat screens' draftMessage). */
    fun saveDraftMessage(token: String) {
        draftMessage.value = token
    }

    /** Whether the device's token is registered for the chat user (register). */
    val isRegistered = MutableStateFlow(false)

    /** Logout: the chat session's kept values (push token, session user) are forgotten. */
    fun clearAllJsonFiles() {
        draftMessage.value = ""
        chatUserId.value = ""
    }

    fun setIsLoadingWebView(loading: Boolean) {
        isLoading.value = loading
    }

    fun register(registered: Boolean) {
        isRegistered.value = registered
    }

    /** Registers the device's push token for the chat user, then runs [action]. */
    fun registerUserWithFirestore(
        uid: String, name: String, token: String, deviceId: String, fragment: Fragment,
        action: () -> Unit, failure: () -> Unit
    ) {
        updateFcmToken(token)
        action()
    }

    /**
     * The signed-in user as a chat user (profile name first; shop e-mails and empty photos left
     * out), handed to [action]; nothing while the signed-in user isn't loaded yet.
     */
    fun getChatUserItem(
        uuid: String, role: Roles, fragment: Fragment, accountViewModel: AccountViewModel,
        messageCount: Int, action: (ChatUserVO) -> Unit
    ) {
        val user = accountViewModel.loginState.value.user ?: return
        action(ChatUserVO(
            id = uuid,
            name = user.profile?.name ?: user.name,
            email = user.email?.takeIf { it.isNotEmpty() && !it.contains("@store.example") },
            photoUrl = user.profile?.thumbnailImgUrl?.takeIf { it.isNotEmpty() },
        ))
    }

    fun setOnlineStatus(status: Boolean) {
        // Each call launches independently, so two quick status changes can finish in either
        // order.
        viewModelScope.launch(Dispatchers.IO) { SetOnlineStatusAction(this@ChatViewModel, status)() }
    }

    fun updateFcmToken(fcmToken: String) {
        viewModelScope.launch(Dispatchers.IO) { UpdateFcmTokenAction(this@ChatViewModel, fcmToken)() }
    }

    fun loadUserProfile(userId: String) {
        viewModelScope.launch(Dispatchers.IO) { LoadUserProfileAction(this@ChatViewModel, userId)() }
    }

    /**
     * The signed-in user's chat session: the push token goes to their chat user and they show as
     * online (their chat user is loaded by the activity's UnreadCountObserver).
     */
    fun createChatSession(userId: Int) {
        if (userId != 0) chatUserId.value = userId.toString()
        setOnlineStatus(true)
    }


}
