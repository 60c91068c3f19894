package app.flow2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.l
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> LifecycleOwner.collectLatestWhenStartedSuspend(
	flow: Flow<T>,
	action: suspend (value: T) -> Unit
) {
	this.lifecycle.l {
		// A new emission cancels the action still running for the previous one.
		flow.collectLatest {
			action(it)
		}
	}
}
