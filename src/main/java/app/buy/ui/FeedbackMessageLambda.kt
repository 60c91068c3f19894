/*
 * Shows a dialog for favourite events on the given fragment. A success event shows the
 * added-to-favourites title, message and filled icon. An error event shows the
 * removed-from-favourites texts with the empty icon. Any other event is ignored.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import app.dialog.DialogHelper
import app.event.ShowErrorEvent
import app.event.ShowSuccessEvent
import app.event.FavouriteEvent as UiEvent

class FeedbackMessageLambda (private val fragment: androidx.fragment.app.Fragment) {
    suspend operator fun invoke(it: UiEvent) {
        when(it) {
            is ShowSuccessEvent -> {
                // requireContext and requireActivity throw if the fragment is detached, so events
                // must arrive while it is attached.
                DialogHelper.show(
                    requireContext = fragment.requireContext(),
                    requireActivity = fragment.requireActivity(),
                    titleResId = R.string.favorite_success,
                    messageResId = R.string.favorite_added,
                    iconResId = R.drawable.favourited
                )
            }

            is ShowErrorEvent -> {
                DialogHelper.show(
                    requireContext = fragment.requireContext(),
                    requireActivity = fragment.requireActivity(),
                    titleResId = R.string.remove_favorite_success,
                    messageResId = R.string.favorite_removed,
                    iconResId = R.drawable.not_favourited
                )
            }

            else -> {}
        }
    }
}
