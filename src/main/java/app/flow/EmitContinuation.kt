package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class EmitContinuation(
    @JvmField val collector: FilteringFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField public var result: Any? = null
    @JvmField public var label = 0
    override fun invokeSuspend(`$result`: Any?): Any? {
        result = `$result`
        // Sets the top bit before re-entering emit and keeps the lower bits of label.
        label = label or Integer.MIN_VALUE
        return collector.emit(null, this)
    }
}
