/*
 * Reacts to search UI events: only a DismissEvent has an effect, turning loading on and hiding the
 * not-found image, while failed updates, the idle state and any other event change nothing.
 */
package app.search

import android.view.View
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import app.event.DismissEvent
import app.event.FailedUpdate
import app.event.IdleState
import app.event.SearchUiEvent

class SearchStateCollector(
    private val fragment: SearchFragment
) : suspend (SearchUiEvent) -> Unit {

    override suspend fun invoke(intent: SearchUiEvent) {
        // nothing to do for these states
        if (intent is FailedUpdate) {
        } else if (intent == IdleState) {
        } else if (intent is DismissEvent) {
            fragment.searchViewModel.setLoading(true)
            fragment.binding!!.ivSearchNotFound.visibility = View.GONE
        }
    }
}
