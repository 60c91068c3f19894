/*
 * Each invoke emits a single null value into the wrapped FilteringFlowCollector.
 */
package app.viewmodel.coroutine

import app.flow.FilteringFlowCollector

class CollectContinuation(
    private val collector: FilteringFlowCollector
) {
    suspend operator fun invoke() {
        collector.emit(null)
    }
}
