package app.flow2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Flow collection tied to a lifecycle owner.
 */
object FlowExtensions {

    /**
     * Collects [flow] in the owner's lifecycleScope while the owner is at least started; a newer
     * value cancels the action still running for the previous one.
     */
    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, flow: StateFlow<T>, action: suspend (T) -> Unit) {
        owner.lifecycleScope.launch { owner.collectLatestStateWhenStartedSuspend(flow, action) }
    }

    /**
     * Collects [flow] (events, e.g. a channel's) in the owner's lifecycleScope while the owner is at
     * least started; a newer value cancels the action still running for the previous one.
     */
    @JvmStatic
    fun <T> collectFlow(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit) {
        owner.lifecycleScope.launch { owner.collectLatestWhenStartedSuspend(flow, action) }
    }
}
