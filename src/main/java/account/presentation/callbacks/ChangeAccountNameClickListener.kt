/*
 * Handles a click by the mode fixed at construction. Mode 0 goes back one destination. Any other
 * mode asks the account view model to change the account name, sending a Bearer header built from
 * the core view model's current access token.
 */
package account.presentation.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangeAccountNameFragment
import app.profile.SubmitTokenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChangeAccountNameClickListener(
    private val fragment: ChangeAccountNameFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.findNavController().navigateUp()
            }

            else -> {
                val model = fragment.accountViewModel
                val token =
                    "Bearer " + fragment.coreViewModel.accessToken.asStateFlow().value
                val event = SubmitTokenEvent(token)
                // The change runs in the view model's scope on the IO dispatcher, so it stays off
                // the main thread and is not cancelled when the click handler returns.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.changeAccountName(event)
                }
            }
        }
    }
}
