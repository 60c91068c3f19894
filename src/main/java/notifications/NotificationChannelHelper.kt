package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The chat notifications' channel ("TalkJS_ID", the id the chat messages are posted on). */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelHelper {
    private lateinit var channel: NotificationChannel

    fun initialize() {
        channel = NotificationChannel("TalkJS_ID", "Chat", NotificationManager.IMPORTANCE_HIGH)
    }

    fun createChannel(): NotificationChannel = channel
}
