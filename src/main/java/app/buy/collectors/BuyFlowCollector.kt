package app.buy.collectors

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import app.result.FailedMessage
import app.result.SuccessWithPosition
import app.resource.Loading
import app.resource.Success
import app.resource.Resource
import kotlinx.coroutines.flow.FlowCollector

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


            // Modes 1 (CoreViewModelHolder.bind) and else (IndexedEntry) went: no caller creates
            // them and their types exist nowhere.
            else -> throw AssertionError(mode)
        }

    }


}
