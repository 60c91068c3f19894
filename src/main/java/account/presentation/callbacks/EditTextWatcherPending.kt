package account.presentation.callbacks

import android.text.Editable
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.viewModelScope
import app.auth.events.CodeChanged
import app.auth.events.PhoneOrEmailChangedAction
import app.auth.flow.SendCodeHandler
import app.result.DescriptionChangedEvent
import app.result.DescriptionChangedState
import com.peltebex.imyanmarmarket.auth.presentation.fragments.EnterCodeFragment
import com.peltebex.imyanmarmarket.auth.presentation.fragments.ForgotPasswordFragment
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import modes.PostMode

/**
 * Kinds 2 to 5 of [EditTextWatcher], moved here verbatim: the sign-in screens run kinds 2 and 3's
 * steps in place, and the buy screens (kinds 4 and 5) are out of the build; each goes back into
 * EditTextWatcher.afterTextChanged with its screen.
 */
internal fun EditTextWatcher.afterTextChangedPending(editable: Editable?) {
        when (kind) {
            2 -> {
                // Empty input is skipped because toInt throws on an empty string.
                if (editable.toString().length > 0) {
                    val target = target as EnterCodeFragment
                    target.viewModel.launchCredentialAction(
                        CodeChanged(
                            editable.toString().toInt()
                        )
                    )
                }
            }
            3 -> {
                val target = target as ForgotPasswordFragment
                // The delegate's value must be an AuthViewModel, or the cast throws.
                val value = target.viewModelDelegate.value as AuthViewModel
                val event = PhoneOrEmailChangedAction(editable.toString())
                value.viewModelScope.launch(Dispatchers.IO) {
                    SendCodeHandler(event, value)(this)
                }
            }
            4 -> {
                val target = target as BuyDetailFragment
                (target.binding!!.sendButton as AppCompatImageButton).isEnabled = true
                // CREATE and REPLY send the text as a reply description. Every other mode sends
                // the plain description event.
                if (target.buyViewModel.postModeState.asStateFlow().value == PostMode.CREATE || target.buyViewModel.postModeState.asStateFlow().value == PostMode.REPLY) {
                    target.buyViewModel.sendDescriptionReplyEvent(DescriptionChangedEvent(editable.toString()))
                } else {
                    target.buyViewModel.sendDescriptionEvent(DescriptionChangedEvent(editable.toString()))
                }
            }
            5 -> {
                val target = target as CreateBuyPostFragment
                target.buyViewModel.updateDescription(DescriptionChangedState(editable.toString()))
            }
        }
}
