package app.buy.ui

import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.NetworkStatusViewModel
import account.presentation.callbacks.ActionRunnable
import app.event.ShowToast
import app.network.NetworkState
import app.network.NetworkStateConnected
import app.network.NetworkStateOffline
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind decides how viewModel is cast and what emit does. A mismatched pairing throws
 * ClassCastException at the first emission.
 */
class FlowEventCollector(
    private val viewModel: Any?,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Builds a collector that forwards every value into the given channel.
     */
    constructor(channel: SendChannel<Any?>) : this(channel, KIND_EMIT_TO_CHANNEL)

    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_COMMENT_SCROLL -> {
                val fragment = viewModel as BuyDetailFragment
                // Only the latest filter scrolls, and only after a 300 ms delay. Other filters
                // keep the list position.
                if (fragment.commentFilter == CommentFilter.LATEST) {
                    val binding = fragment.binding
                    binding.rvComments.postDelayed(ActionRunnable(binding, 4), 300L)
                }
            }

            KIND_ACTION -> {
                @Suppress("UNCHECKED_CAST")
                val block = viewModel as (suspend (Any?) -> Unit)
                block.invoke(value)
            }

            KIND_FORWARD -> {
                // Emits to the shared flow first, then hands the value on
                val target = viewModel as u0.p
                val item = value as J5.A_2
                target.b.emit(item)
                target.a.n(item)
            }

            KIND_EMIT_TO_CHANNEL -> {
                @Suppress("UNCHECKED_CAST")
                (viewModel as SendChannel<Any?>).send(value)
            }

            KIND_TRY_SEND_UNIT -> {
                @Suppress("UNCHECKED_CAST")
                (viewModel as Channel<Unit>).trySend(value as Unit)
            }

            // Any other kind carries network status changes
            else -> {
                // Any kind outside 0 to 4 lands here and must receive a NetworkState.
                val networkState = value as NetworkState
                (viewModel as NetworkStatusViewModel).run {
                    networkStatusChanges.value = networkState
                    isConnected.value = true

                    // Only connected and offline raise a toast. Other states update the status
                    // silently.
                    when (networkState) {
                        NetworkStateConnected -> {
                            mutableEvents.emit(ShowToast(message = "Internet connection restored"))
                        }
                        NetworkStateOffline -> {
                            mutableEvents.emit(ShowToast(message = "You are currently offline"))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        private const val KIND_COMMENT_SCROLL = 0
        private const val KIND_ACTION = 1
        private const val KIND_FORWARD = 2
        private const val KIND_EMIT_TO_CHANNEL = 3
        private const val KIND_TRY_SEND_UNIT = 4
    }
}
