/*
 * Runs action on each StateFlow value while the owner is STARTED or later.
 */
package app.flow2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> LifecycleOwner.collectLatestStateWhenStartedSuspend(
	stateFlow: StateFlow<T>,
	action: suspend (value: T) -> Unit
) {
	// Collection restarts on each return to STARTED, and this call suspends until the lifecycle is
	// destroyed.
	this.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		stateFlow.collectLatest {
			action(it)
		}
	}
}
