/*
 * On a DismissEvent, sets the view model's loading flag to true and hides the not-found image.
 * FailedUpdate and IdleState leave the screen unchanged.
 */
package app.search

import android.view.View
import app.event.DismissEvent
import app.event.FailedUpdate
import app.event.IdleState
import app.event.SearchUiEvent
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

class SearchNotFoundVisibilityHandler(
    private val fragment: SearchFragment
) {
    suspend operator fun invoke(value: SearchUiEvent) {
        val searchState = value
        val commentFragment = fragment

        when (searchState) {
            is FailedUpdate, IdleState -> {
            }

            is DismissEvent -> {
                commentFragment.viewModel.setLoading(true)
                commentFragment.binding.ivSearchNotFound.visibility = View.GONE
            }
        }
    }
}
