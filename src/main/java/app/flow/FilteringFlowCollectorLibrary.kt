// FilteringFlowCollector's library kinds, kept here verbatim, out of the build: kind 1 (paging's
// CombinedLoadStates filter, under its R8 names; the class keeps it on the real paging types, since
// CommentListObserverLambda creates it), kind 2 (DataStore's read-state unwrap), kind 5 (paging's
// multicast PagingData) and kind 6 (the third field of the R8-renamed `I5.i`); they name R8-renamed
// DataStore, paging and other library classes the published jars lack. The app's kinds 0, 3 and 4 are in FilteringFlowCollector.kt.
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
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
