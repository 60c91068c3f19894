/*
 * A hand-built continuation for resuming a suspended FilteringFlowCollector.emit call. On resume
 * it keeps the incoming result, sets the top bit of label, and calls emit again with a null value
 * and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class EmitContinuation(
    @JvmField val collector: FilteringFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField public var result: Any? = null
    @JvmField public var label = 0
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        label = label or Integer.MIN_VALUE
        val emit: suspend (Any?) -> Unit = collector::emit
        // This returns either emit's result or the suspension marker, passing it straight back to
        // the resumer.
        return emit.startCoroutineUninterceptedOrReturn(null, this)
    }
}
