/*
 * Turns incoming push messages into chat notifications. onMessageReceived reads the JSON under the
 * "talkjs" data key into a ChatMessageDto and skips welcome messages. It also skips messages whose
 * conversation id equals the "conversationId" value stored in preferences. Otherwise it calls
 * showNotification, which builds a deep-link intent, downloads any attached image and posts the
 * notification. The senderName and conversationIdNoti fields are set by onMessageReceived and then
 * read by showNotification, so showNotification shows stale or empty values if it runs without a
 * fresh onMessageReceived first.
 */
package com.peltebex.imyanmarmarket.chat.data.notification

import util.AuthAction
import provider.ChatContextProvider
import notifications.NotificationChannelHelper

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.chat.data.remote.dto.ChatMessageDto

import java.net.URL
import java.net.URLConnection

import org.json.JSONException

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Created on first use, so the preferences are opened only once a message arrives.
     */
    private val chatContextProvider: ChatContextProvider by lazy { ChatContextProvider(this) }
    private var senderName = ""

    /**
     * Conversation id read from preferences on each message; if the key is absent, toString on
     * null makes it the text "null".
     */
    private var conversationId: String = ""
    /**
     * Conversation id of the latest incoming message, later put into the deep link of the
     * notification.
     */
    private var conversationIdNoti: String = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        conversationId = (chatContextProvider.preferences.getString("conversationId", null) as String?).toString()
        Log.d("vvvvvvvvv",conversationId)
        var title: String?
        var message: String?
        var image = ""

        remoteMessage.data.isEmpty()
        // The chat payload is delivered under the "talkjs" data key.
        val remoteMessageData = remoteMessage.data["talkjs"] ?: ""
        Log.d(TAG, "FireBaseMessaging: remoteMessageData=$remoteMessageData")
        try {
            val gson = Gson()
            // Gson returns null for an empty string, so a message without the "talkjs" key skips
            // the whole block.
            val chatMessageDto: ChatMessageDto? = gson.fromJson(remoteMessageData, ChatMessageDto::class.java)
            if (chatMessageDto != null) {
                title = chatMessageDto.toChatMessageVO().senderName
                message = chatMessageDto.toChatMessageVO().body
                // A missing sender gives the text "null" here, not an empty string.
                senderName = chatMessageDto.sender?.name.toString()
                try {
                    // With no attachment this yields the text "null"; URL("null") later throws, is
                    // caught, and the notification has no picture.
                    image = chatMessageDto.toChatMessageVO().imageUrl.toString()
                }catch (e: Exception) {
                    image = ""
                }

                conversationIdNoti = chatMessageDto.toChatMessageVO().conversationId.toString()

                // Two nulls compare equal, so a message with neither text nor a sender welcome
                // message is also dropped here.
                if(chatMessageDto.toChatMessageVO().welcomeMessage == chatMessageDto.message?.text) return


                Log.d(TAG, "FirebaseMessaging: conversationIdNoti = $conversationIdNoti , conversationId = $conversationId")


                // For example, stored "abc" and incoming "abc" post nothing, while incoming "xyz"
                // posts a notification.
                if(conversationIdNoti != conversationId){
                    showNotification(title, message, image)
                }
            }
        }catch (jsonException: JSONException) {

        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.i(TAG, "Message Notification Body: ${it.body}")
        }

        remoteMessage.data.isEmpty()
    }

    override fun onNewToken(token: String) {
    }

    companion object {
        private const val TAG = "LogData"
        /**
         * A fixed id, so each new notification replaces the one already shown.
         */
        private const val NOTIFICATION_ID = 1
    }
    /**
     * Builds and posts the notification. A tap opens an ACTION_VIEW intent for the scheme and host
     * from resources, carrying a conversation link as an extra. A downloaded image, if any,
     * becomes both the large icon and the expanded picture.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotification(title: String?, message: String?, image: String) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // In the expanded picture view, this 1x1 bitmap replaces the large icon so only the
        // picture stands out.
        val transparentBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        // click to notification
        val clickIntent: Intent
        val intent: PendingIntent

        val DEEPLINK_SCHEME = getString(R.string.deeplink_scheme)
        val DEEPLINK_HOST = getString(R.string.deeplink_host)

        val deepLinkUrl = Uri.parse("$DEEPLINK_SCHEME://$DEEPLINK_HOST/")
        clickIntent = Intent(Intent.ACTION_VIEW, deepLinkUrl)
        clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        clickIntent.putExtra("deepLinkUrl", AuthAction.buildDeepLinkUrl(conversationIdNoti,senderName,""))


        Log.d("deepLinkIntent", deepLinkUrl.toString())
        // Request code 0 is the same for every call, so FLAG_UPDATE_CURRENT replaces the extras of
        // the pending intent with those of the newest message. FLAG_ONE_SHOT lets it fire only
        // once.
        intent = PendingIntent.getActivity(this, 0,
            clickIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // get Bitmap
        var bm_image: Bitmap? = null
        val url : URL;
        try {
             // The download blocks the thread that calls showNotification until the image arrives
             // or the connection fails.
             url = URL(image); val connection2: URLConnection = url.openConnection()
             bm_image = connection2.getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch ( e: Exception) {
            e.printStackTrace()
        }
        val default_notification_channel_id = "TalkJS_ID"

        val globalNotificationBuilder =
            NotificationCompat.Builder(applicationContext, default_notification_channel_id)
        globalNotificationBuilder.setSmallIcon(R.drawable.notification_chat_small)
        globalNotificationBuilder.setAutoCancel(true /* Dismiss from view when clicked */)
        globalNotificationBuilder.setContentTitle(title)
        globalNotificationBuilder.setContentText(message)
        // The pattern starts with a delay: wait 1000 ms, vibrate 1000, pause 1000, vibrate 1000,
        // pause 1000.
        globalNotificationBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))


        globalNotificationBuilder.setOnlyAlertOnce(true /* Only alert the first time */)
        globalNotificationBuilder.setContentIntent(intent)
        if (bm_image != null) {
            globalNotificationBuilder.setLargeIcon(bm_image)
            globalNotificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bm_image)
                    .bigLargeIcon(transparentBitmap)
                /* Notification with Image */
            )
        }


        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and above, this channel setup runs again on every notification, before
            // notify is called.
            NotificationChannelHelper.initialize()
            val channel = NotificationChannelHelper.createChannel()
            notificationManager.createNotificationChannel(channel)
        }
        // Show the notification
        notificationManager.notify(NOTIFICATION_ID, globalNotificationBuilder.build())
    }


}
