/*
 * Adapts one collector class to several flow sinks, chosen by an integer kind; the target object
 * is cast for that kind each time a value is emitted. Kind 0 schedules a comment-list action on
 * the fragment. Kind 1 calls a suspending block, kind 3 sends into a channel, and kind 4 offers
 * Unit without suspending.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import account.presentation.callbacks.ActionRunnable
import enums.CommentFilter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class FlowEventCollector(
    private val viewModel: Any?,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Channel-only constructor; each emitted value is sent, suspending while the channel is full.
     */
    constructor(channel: SendChannel<Any?>) : this(channel, KIND_EMIT_TO_CHANNEL)

    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_COMMENT_SCROLL -> {
                val fragment = viewModel as BuyDetailFragment
                if (fragment.commentFilter == CommentFilter.LATEST) {
                    val binding = fragment.binding
                    // Only under the LATEST filter; the action runs 300 ms later on the UI thread.
                    binding.rvComments.postDelayed(ActionRunnable(binding, 4), 300L)
                }
            }

            KIND_ACTION -> {
                @Suppress("UNCHECKED_CAST")
                val block = viewModel as (suspend (Any?) -> Unit)
                block.invoke(value)
            }

            KIND_EMIT_TO_CHANNEL -> {
                @Suppress("UNCHECKED_CAST")
                (viewModel as SendChannel<Any?>).send(value)
            }

            KIND_TRY_SEND_UNIT -> {
                // trySend drops the value if the channel cannot take it at once; a non-Unit value
                // fails the cast.
                @Suppress("UNCHECKED_CAST")
                (viewModel as Channel<Unit>).trySend(value as Unit)
            }

            // The network-status kind moved to ObserveNetworkStatusLambda, its one user.
            else -> throw AssertionError(kind)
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
