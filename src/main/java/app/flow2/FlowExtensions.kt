package app.flow2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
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
    fun <T> observe(owner: LifecycleOwner, flow: StateFlow<T>, action: suspend (T) -> Unit): Job =
        owner.lifecycleScope.launch { owner.collectLatestStateWhenStartedSuspend(flow, action) }

    /**
     * Collects [flow] into [collector] in the owner's lifecycleScope while the owner is at least
     * started; it stops while the owner is stopped and starts again when it restarts.
     */
    @JvmStatic
    fun <T> collectFlow(owner: LifecycleOwner, flow: Flow<T>, collector: FlowCollector<T>) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect(collector) }
        }
    }
}
