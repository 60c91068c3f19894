/*
 * Turns each account state into the fragment's current chat user. When an account is logged in, it
 * also points the fragment's web view at a local chat page. The me field is written first, so the
 * ChatOptionVO built afterwards carries that user, the display name and the conversation id.
 */
package chat.coroutines

import app.chat.ChatSignature
import android.util.Log
import app.chat.bridge.ChatJsBridge
import app.formstate.UserState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.chat.domain.model.ChatOptionVO
import com.peltebex.imyanmarmarket.chat.domain.model.ChatUserVO
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import kotlinx.coroutines.flow.asStateFlow

/**
 * Collector for user state changes from account view model.
 */
internal class ChatUserInfoCollector(
    private val fragment: ChatListFragment,
) {

    fun collect(state: UserState): Unit = with(fragment) {
        val user = state.user
        // With no user, uuid is the text "null".
        val uuid = user?.uuid.toString()

        // The profile name wins only when both names exist: "Ann" with profile "Annie" gives
        // "Annie", but a missing name gives "null" even if there is a profile name.
        val nickName = if (
            (user?.name) != null &&
            user.profile?.name != null
        ) {
            user.profile?.name
        } else {
            user?.name
        }.toString()

        // Empty emails and those containing @store.example become null.
        val email = user
            ?.email
            ?.takeIf { omEmail ->
                omEmail.isNotEmpty() &&
                    !omEmail.contains("@store.example")
            }

        val phoneNumber = getString(R.string.default_phone_number)

        val thumbnailImgUrl = user
            ?.profile
            ?.thumbnailImgUrl
            ?.takeIf { !it.isNullOrEmpty() }

        me = ChatUserVO(
            phone = phoneNumber,
            name = nickName,
            email = email,
            photoUrl = thumbnailImgUrl,
            id = uuid,
        )

        // Login is read from the view model's current value, not from the state passed in.
        val isLoggedIn = accountViewModel.loginState.asStateFlow().value.user?.uuid != null

        if (isLoggedIn) {
            val signature = ChatSignature.createSignature(user?.uuid.toString())
            val options = ChatOptionVO(
                pushIdFCM = displayName,
                currentUser = me,
                conversationId = conversationId,
                signature = signature,
                uiType = "inbox",
            )

            // The signature is nulled in a copy, which keeps it out of the log.
            Log.d("LogData", "ChatListFragment: options = ${options.copy(signature = null)}")

            // The bridge is registered as app before the page loads, so the page's scripts can
            // reach it.
            binding!!.webView.addJavascriptInterface(
                ChatJsBridge(options, fragment, null),
                "app"
            )
            binding!!.webView.settings.javaScriptEnabled = true
            binding!!.webView.loadUrl("file:///android_asset/index.html")
        }
    }
}
