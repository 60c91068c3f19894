/*
 * Forwards a value to the downstream collector only when it passes the check chosen by kind, and
 * drops it otherwise. Each kind casts the value to its own type before testing it, so a value of
 * another type throws ClassCastException. Any kind without a branch here throws AssertionError
 * carrying that kind.
 */
package app.flow

import app.form.SellPostDetailState
import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

// Kind 0 names SellPostDetailState's detail sellDetail.
private val SellPostDetailState.sellDetail get() = sellPostDetail

class FilteringFlowCollector(val downstream: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Passes only when the detail, its promotion and the start date are all non-null
                // and the date holds a non-whitespace character.
                val startDate = (value as SellPostDetailState).sellDetail?.promotion?.startDate
                if (startDate != null && !startDate.isBlank()) {
                    this.downstream.emit(value)
                }
            }
            1 -> {
                // Loading and Error refresh states are dropped, so only a finished or idle refresh
                // reaches downstream.
                if ((value as CombinedLoadStates).refresh is LoadState.NotLoading) {
                    this.downstream.emit(value)
                }
            }
            3 -> {
                // Passes any non-empty string, including whitespace-only text such as " ", which
                // kind 4 drops.
                if ((value as String).length > 0) {
                    this.downstream.emit(value)
                }
            }
            4 -> {
                if (!(value as String).isBlank()) {
                    this.downstream.emit(value)
                }
            }
            // Kinds 2, 5 and 6 (DataStore, paging and R8-merged library callbacks) are in
            // FilteringFlowCollectorLibrary.kt.
            // The network-event kind moved to ObserveNetworkStatusLambda, its one user.
            else -> throw AssertionError(kind)
        }
    }
}
