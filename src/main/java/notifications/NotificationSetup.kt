package notifications

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Creates the chat notifications' channel ahead of the first message. */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationSetup {
    fun configure(notificationManager: NotificationManager) {
        NotificationChannelHelper.initialize()
        notificationManager.createNotificationChannel(NotificationChannelHelper.createChannel())
    }
}
