/*
 * Runs action on each flow value while the owner is STARTED; a newer value cancels an unfinished
 * action.
 */
package app.flow2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> LifecycleOwner.collectLatestWhenStartedSuspend(
	flow: Flow<T>,
	action: suspend (value: T) -> Unit
) {
	this.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		flow.collectLatest {
			action(it)
		}
	}
}
