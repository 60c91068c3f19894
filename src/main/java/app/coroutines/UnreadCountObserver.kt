package app.coroutines

import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * The activity's chat flags for the signed-in user: each stored user id loads their chat user
 * (ChatViewModel.loadUserProfile), which the Sell, Buy and Account screens read.
 */
class UnreadCountObserver(val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.coreViewModel.userId.asStateFlow().collectLatest { id ->
            if (id != 0) activity.chatViewModel.loadUserProfile(id.toString())
        }
    }
}
