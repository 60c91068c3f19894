package app.flow2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.l
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> LifecycleOwner.collectLatestStateWhenStartedSuspend(
	stateFlow: StateFlow<T>,
	action: suspend (value: T) -> Unit
) {
	this.lifecycle.l {
		// Starts with the current value; a newer value cancels the running action.
		stateFlow.collectLatest {
			action(it)
		}
	}
}
