// FragmentCallback's library kind (androidx.paging's HintHandler, R8-merged), kept here verbatim, out of
// the build: no app code creates it, and it calls R8-renamed paging internals. The app's kinds are in FragmentCallback.kt.
import u0.L_2
import u0.N_2
import u0.V_2
import u0.Z1_2
            else -> {
                // Store the hint where it takes priority over the pending one and emit it
                val p1Hint = p1 as N_2
                val p2Hint = p2 as N_2
                val pageEvent = this.target as Z1_2
                // The event is checked against each hint on its own, PREPEND for p1 and APPEND for
                // p2, so it may replace both, one or neither.
                if (L_2.b(pageEvent, p1Hint.a, V_2.PREPEND)) {
                    p1Hint.a = pageEvent
                    p1Hint.b.tryEmit(pageEvent)
                }
                if (L_2.b(pageEvent, p2Hint.a, V_2.APPEND)) {
                    p2Hint.a = pageEvent
                    p2Hint.b.tryEmit(pageEvent)
                }
            }
