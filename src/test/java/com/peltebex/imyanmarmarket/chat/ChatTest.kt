package com.peltebex.imyanmarmarket.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.peltebex.imyanmarmarket.AppDriver
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.chat.data.notification.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /** Delivers a TalkJS data message as FCM does. */
    private fun push(conversation: String, text: String, welcome: String? = null) =
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("talkjs", """{"body":"$text","sender":{"id":"7","name":"Aye","welcomeMessage":${welcome?.let { "\"$it\"" }}},
                "message":{"conversationId":"$conversation","text":"$text","type":"UserMessage"}}""")
        }))

    @Test fun aChatMessageIsNotifiedAndItsTapOpensTheChatBoxForASignedInUser() = AppDriver().use { app ->
        app.signIn(app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt)
        // The open conversation and the welcome message are not notified.
        RuntimeEnvironment.getApplication().getSharedPreferences("chat", Context.MODE_PRIVATE).edit().putString("conversationId", "c1").commit()
        push("c1", "Hi")
        push("c2", "Welcome!", welcome = "Welcome!")
        assertEquals(0, notifications.size)
        push("c2", "Is it sold?")
        val note = notifications.single()
        assertEquals("TalkJS_ID", note.channelId)
        assertEquals("Is it sold?", shadowOf(note).contentText)
        // The tap starts the app cold with the link; it waits for the stored session.
        app.launch(shadowOf(note.contentIntent).savedIntent)
        app.until { app.nav.currentDestination?.id == R.id.chatBoxFragment }
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals("c2" to "Aye", args.getString("conversationId") to args.getString("name"))
    }

    @Test fun aNotificationTapTakesAGuestToLogin() = AppDriver().use { app ->
        push("c2", "Is it sold?")
        app.launch(shadowOf(notifications.single().contentIntent).savedIntent)
        app.until { app.nav.currentDestination?.id == R.id.loginFragment }
    }

    @Test fun atStartASignedInUsersPushTokenReachesTheChatService() = AppDriver().use { app ->
        val id = app.server.addUser("Ko", "ko@example.com", "0922", "secret")["id"].asInt
        app.signIn(id)
        app.fcmToken("d1:APA91bHtestDeviceToken0001")
        app.toHome()
        app.until { app.talkJs.users["$id"]?.getAsJsonObject("pushTokens")?.has("fcm:d1:APA91bHtestDeviceToken0001") == true }
        assertEquals(true, app.activity.chatViewModel.isOnline.value)
    }
}
