/*
 * Starts a remote config fetch-and-activate for the About screen and hands its completion to
 * CallbackDispatcher kind 0; invoke only registers the listener and returns without waiting for
 * the task.
 */
package account.presentation.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.peltebex.imyanmarmarket.account.presentation.fragments.AboutAppFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches and activates remote config; the result is handled by [CallbackDispatcher] kind 0.
 */
class AboutAppFetchLambda(val fragment: AboutAppFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * fetchAndActivate yields a Task<Boolean> while the dispatcher listens on Task<Any?>; generics
     * are erased, so this unchecked cast does not fail at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = this.fragment
        val remoteConfig: FirebaseRemoteConfig = fragment.remoteConfig
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(CallbackDispatcher(fragment, 0) as OnCompleteListener<Boolean>)
    }
}
