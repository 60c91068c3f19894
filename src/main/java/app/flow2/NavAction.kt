package app.flow2

import androidx.navigation.NavGraph
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigator.Extras as h

// Navigates only when the action's target can be found from the current destination's graph.
fun NavController.navigateByAction(
	action: NavDirections,
	extras: h?
) {
	// Any null step in this chain yields 0, which blocks the call below.
	val destinationId =
		this.currentDestination
		?.getAction(action.actionId)
		?.destinationId
		?: 0
	val currentDestination = this.currentDestination
	if (currentDestination != null) {
		val currentGraph =
			if (currentDestination is NavGraph) currentDestination else currentDestination.parent
		// If any check fails, navigate is never called and nothing is reported.
		if (destinationId != 0
			&& currentGraph != null
			&& currentGraph.findNode(destinationId) != null
		) {
			if (extras != null) {
				navigate(
					action.actionId,
					action.arguments,
					null,
					extras
				)
			} else {
				navigate(
					action.actionId,
					action.arguments,
					null,
					null
				)
			}
		}
	}
}
