package app.flow2

import q0.A_2
import q0.C_2
import q0.y_2
import s0.h

// Navigates only when the action's target can be found from the current destination's graph.
fun C_2.navigateByAction(
	action: y_2,
	extras: h?
) {
	// Any null step in this chain yields 0, which blocks the call below.
	val destinationId =
		this.h()
		?.k(action.b())
		?.a
		?: 0
	val currentDestination = this.h()
	if (currentDestination != null) {
		val currentGraph =
			if (currentDestination is A_2) currentDestination else currentDestination.c
		// If any check fails, m is never called and nothing is reported.
		if (destinationId != 0
			&& currentGraph != null
			&& currentGraph.r(destinationId, true) != null
		) {
			if (extras != null) {
				m(
					action.b(),
					action.a(),
					null,
					extras
				)
			} else {
				m(
					action.b(),
					action.a(),
					null,
					null
				)
			}
		}
	}
}
