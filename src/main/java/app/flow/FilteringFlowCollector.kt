package app.flow

import app.form.SellPostDetailState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * One collector serves several flow operators. kind picks the filter or mapping, and emit casts
 * value to the type that kind expects, so a mismatched value throws ClassCastException.
 */
class FilteringFlowCollector(val downstream: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val startDate = (value as SellPostDetailState).sellDetail?.promotion?.startDate
                // Null or blank start dates are dropped, so downstream only sees states whose
                // promotion has a usable start date.
                if (startDate != null && !startDate.isBlank()) {
                    this.downstream.emit(value)
                }
            }
            1 -> {
                if ((value as u0.y_2).a is u0.T_2) {
                    this.downstream.emit(value)
                }
            }
            2 -> {
                // Two variants rethrow their stored exception into the collecting coroutine, c_2
                // forwards its a, and J_2 is treated as unreachable.
                val result = when (val state = value as app.datastore.I_2) {
                    is b0.k_2 -> throw state.a
                    is b0.j_2 -> throw state.a
                    is b0.c_2 -> state.a
                    is app.datastore.J_2 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
                this.downstream.emit(result)
            }
            3 -> {
                // Only empty strings are dropped; whitespace-only strings such as "  " still pass,
                // unlike kind 4.
                if ((value as String).length > 0) {
                    this.downstream.emit(value)
                }
            }
            4 -> {
                // Drops both empty and whitespace-only strings.
                if (!(value as String).isBlank()) {
                    this.downstream.emit(value)
                }
            }
            5 -> {
                val multicasted = value as u0.Y_2

                // Wrap the shared flow so its start and completion are reported
                @Suppress("UNCHECKED_CAST")
                val flowForUi = multicasted.c.e
                    .onStart(u0.W_2(multicasted, null) as suspend FlowCollector<Any?>.() -> Unit)
                    .onCompletion(u0.X_2(multicasted, null) as suspend FlowCollector<Any?>.(Throwable?) -> Unit)
                val parent = multicasted.b

                val pagingData = u0.b1_2(
                        flowForUi,
                        parent.b,
                        parent.c,
                        d6.F_2(multicasted, 17)
                )

                this.downstream.emit(pagingData)
            }
            6 -> {
                // A null c is skipped rather than forwarded.
                val third = (value as I5.i).c
                if (third != null) {
                    this.downstream.emit(third)
                }
            }
            // The network-event kind moved to ObserveNetworkStatusLambda, its one user.
            else -> throw AssertionError(kind)
        }
    }
}
