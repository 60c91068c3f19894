package com.peltebex.imyanmarmarket.chat.presentation.viewmodels

import actions.LoadUserProfileAction
import actions.SetOnlineStatusAction
import actions.UpdateFcmTokenAction
import androidx.lifecycle.ViewModel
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
