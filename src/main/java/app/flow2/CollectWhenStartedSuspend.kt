/*
 * Collects a flow on the immediate main dispatcher while the owner is STARTED, passing each value
 * through FlowEventCollector.
 */
package app.flow2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.buy.ui.FlowEventCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

suspend fun <T> LifecycleOwner.collectWhenStartedSuspend(
	flow: Flow<T>,
	collector: suspend (T) -> Unit
) {
	this.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED)
	{
		// Immediate dispatch runs the collector straight away when already on the main thread
		// instead of reposting it.
		withContext(Dispatchers.Main.immediate) 
		{
			flow.collect(FlowEventCollector(collector, 1))
		}
	}
}
