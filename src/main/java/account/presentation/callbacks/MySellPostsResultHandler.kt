/*
 * Handles a result event. On success it reloads the user's sell list and shows a confirmation
 * dialog. On failure it shows the error message in a toast, and any other event is ignored. The
 * reload reads the current user id and access token directly from the core ViewModel's state flows
 * at the moment the event arrives.
 */
package account.presentation.callbacks

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.dialog.DialogHelper
import app.profile.BuyPostsEvent
import app.profile.FailedResult
import app.profile.SuccessResult
import app.retry.UserSellListFetcher
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MySellPostsResultHandler(private val fragment: MySellPostsFragment) : suspend (BuyPostsEvent) -> Unit {
    override suspend fun invoke(data: BuyPostsEvent) {
        when (data) {
            is SuccessResult -> {
                // Launched in the ViewModel's scope, so the reload outlives the fragment's view,
                // and launch returns at once, so the dialog is shown without waiting for the
                // fetch.
                fragment.accountViewModel.viewModelScope.launch {
                    // The user id cast throws if the flow holds null or a non-Int; the token uses
                    // the Bearer scheme, no page token is passed, and handler type 4 writes
                    // results into the action bar title.
                    UserSellListFetcher(
                        fragment.accountViewModel,
                        (fragment.coreViewModel.userId.asStateFlow().value as Int),
                        "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}",
                        null,
                        MySellPostsStateHandler(fragment, 4)
                    )(this)
                }
                // Both button callbacks are shared no-ops, so OK runs no extra code, and
                // showNegativeButton false keeps the cancel button hidden.
                DialogHelper.show(
                    context = fragment.requireContext(),
                    layoutInflater = fragment.layoutInflater,
                    iconResId = R.drawable.ic_checked_blue,
                    title = fragment.getString(R.string.values),
                    description = fragment.getString(R.string.post_edited_success),
                    negativeButtonText = fragment.getString(R.string.cancel),
                    buttonText = fragment.getString(R.string.ok),
                    showNegativeButton = false,
                    cancelable = true,
                    onNegativeClickAction = UnitFunction.singletonSeven,
                    onClickAction = UnitFunction.singletonEight
                )
            }
            is FailedResult -> {
                // Shows the message carried by the failed event itself.
                Toast.makeText(fragment.requireContext(), data.errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
