/*
 * Runs startup work whose choice depends on whether the core view model's userId state is nonzero.
 * With a user id, it loads the user and own profile for the given value, requests the FCM token
 * and delivers it to MainActivityListener, launches UnreadCountObserver in the activity's
 * lifecycle scope, and creates a chat session. Otherwise it only configures notifications.
 */
package app.coroutines

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import notifications.NotificationSetup

class StartupCoroutine(val activity: MainActivity) {

    suspend operator fun invoke(value: Int) {
        if (activity.coreViewModel.userId.asStateFlow().value != 0) {
            activity.accountViewModel.loadUser(value)
            activity.accountViewModel.loadOwnProfile(value)
            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener(MainActivityListener(activity = activity))
            activity.lifecycleScope.launch(block = UnreadCountObserver(activity, null))
            activity.createChatSession()
        } else {
            // The version guard keeps NotificationSetup.configure from running below API 26; on
            // older devices nothing happens for a zero user id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationSetup.configure(notificationManager)
            }
        }
    }
}
