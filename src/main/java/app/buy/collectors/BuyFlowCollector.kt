package app.buy.collectors

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import app.ui.binding.CoreViewModelHolder
import app.result.FailedMessage
import app.result.SuccessWithPosition
import app.common.Loading
import app.common.Success
import app.common.Resource
import app.flow.EntryValue
import app.flow.IndexedEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * Collector shared by several flows; [mode] selects how an emitted value is handled:
 * 0 forwards a [Resource] result to the view model's events, 1 binds the value at [index]
 * and yields, any other mode wraps the value with [index] and emits it to [delegate].
 */
class BuyFlowCollector(
    private val index:Int,
    private val mode:Int,
    private val delegate:Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(mode){
            0->{
                // Mode 0 expects a Resource, so any other value fails this cast. A null success
                // payload or a missing error message is sent as an empty string.
                when (val resource = value as Resource<*>) {
                    is Success -> (delegate as BuyViewModel).errorEvents.send(SuccessWithPosition((resource.data as String?) ?: "", index))
                    is Loading ->{}
                    else -> (delegate as BuyViewModel).errorEvents.send(FailedMessage(resource.error?.message ?: ""))
                }
            }


            1->{
                (delegate as CoreViewModelHolder).bind(index, value)
                // Yielding after each bind lets other coroutines on the same dispatcher run
                // between emitted values.
                yield()
            }


            else->{
                // A value that is not an EntryValue, null included, fails the cast before anything
                // reaches the delegate.
                val entry = IndexedEntry(index, value as EntryValue)
                (delegate as FlowCollector<IndexedEntry>).emit(entry)
            }

        }

    }


}
