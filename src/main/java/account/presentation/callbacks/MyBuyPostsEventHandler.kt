/*
 * Handles a BuyPostsEvent. A SuccessResult starts a new buy-list fetch with a null type and shows
 * an information dialog, a FailedResult shows its error as a toast, and any other event does
 * nothing.
 */
package account.presentation.callbacks

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import app.profile.BuyPostsEvent
import app.profile.FailedResult
import app.profile.SuccessResult
import app.retry.UserBuyListFetcher
import app.dialog.DialogHelper
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyBuyPostsEventHandler(
    val fragment: MyBuyPostsFragment
) : suspend (BuyPostsEvent) -> Unit {
    override suspend fun invoke(result: BuyPostsEvent) {
        if (result is SuccessResult) {
            val model = fragment.accountViewModel
            // Launched in the view model's scope, so the fetch is not tied to this suspend call;
            // launch returns at once, so the dialog below appears without waiting for the fetch.
            model.viewModelScope.launch {
                UserBuyListFetcher(
                    model,
                    fragment.coreViewModel.userId.asStateFlow().value,
                    "Bearer " + fragment.coreViewModel.accessToken.asStateFlow().value,
                    null,
                    MyBuyPostsStateListener(fragment, 4)
                )(this)
            }
            // The two UnitFunction singletons are passed to DialogHelper as its callbacks,
            // together with the icon, texts and flags.
            DialogHelper.show(
                fragment.requireContext(), fragment.layoutInflater, R.drawable.nosale,
                fragment.getString(R.string.never_buy_msg),
                fragment.getString(R.string.never_buy_item_msg),
                fragment.getString(R.string.iae),
                false,
                fragment.getString(R.string.CommonBtnLabel),
                true,
                UnitFunction.singletonTen,
                UnitFunction.singletonEleven
            )
        } else if (result is FailedResult) {
            // The toast shows the failure's own error message.
            Toast.makeText(
                fragment.requireContext(),
                result.errorMsg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
