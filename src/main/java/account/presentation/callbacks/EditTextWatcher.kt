/*
 * Routes text edits from several screens' fields to their view models: afterTextChanged switches
 * on kind, casts target to the fragment that kind expects, wraps the new text in an event and
 * hands it to that fragment's view model, sometimes also toggling a button. Kinds 0, 1 and 3
 * launch the work in the view model's scope on the IO dispatcher, while kinds 2, 4 and 5 call the
 * view model directly.
 */
package account.presentation.callbacks

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatImageButton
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
import kotlinx.coroutines.flow.asStateFlow
import enums.PostMode
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.viewModelScope
import app.profile.NameChangedEvent
import app.profile.PasswordChangedAction
import app.retry.NameUpdateAction
import app.retry.PasswordOrDeleteAction
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangeAccountNameFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.DeleteAccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Text watcher shared by several screens; [kind] selects what [target] is and how it reacts. */
class EditTextWatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {
    /**
     * Kinds 0 and 1 cast target to a fixed type, so a mismatched kind and target throws
     * ClassCastException. The library kinds are in EditTextWatcherLibrary.kt (README).
     */
    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val target = target as ChangeAccountNameFragment
                val model = target.accountViewModel
                val event = NameChangedEvent(editable.toString())
                // Every edit starts its own coroutine, and nothing here cancels or orders the
                // earlier ones.
                model.viewModelScope.launch(Dispatchers.IO) {
                    NameUpdateAction(event, model)
                }
            }
            1 -> {
                // The action button is enabled unless the text is present and empty: "" disables
                // it, "a" enables it, and a null Editable leaves it enabled.
                val target = target as DeleteAccountFragment
                (target.binding!!.actionButton as AppCompatButton).isEnabled = !(editable != null && editable.length == 0)
                val model = target.accountViewModel
                val event = PasswordChangedAction(editable.toString())
                model.viewModelScope.launch(Dispatchers.IO) {
                    PasswordOrDeleteAction(event, model)
                }
            }
            2 -> {
                // Empty text sends nothing, so clearing the field never reaches the view model;
                // other text must parse as an Int, so "0042" arrives as 42, and letters or values
                // beyond Int range throw NumberFormatException.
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
                // The delegate's value is cast to AuthViewModel, and SendCodeHandler is built from
                // the event and then invoked inside the IO coroutine.
                val value = target.viewModelDelegate.value as AuthViewModel
                val event = PhoneOrEmailChangedAction(editable.toString())
                value.viewModelScope.launch(Dispatchers.IO) {
                    SendCodeHandler(event, value)()
                }
            }
            4 -> {
                // The send-comment button is enabled on every change, even when the text becomes
                // empty.
                val target = target as BuyDetailFragment
                (target.binding!!.btnSendComment as AppCompatImageButton).isEnabled = true
                // CREATE and REPLY modes send the text to onCommentEvent; any other postType sends
                // it to onUpdateCommentEvent.
                if (target.buyViewModel.postType.asStateFlow().value == PostMode.CREATE || target.buyViewModel.postType.asStateFlow().value == PostMode.REPLY) {
                    target.buyViewModel.onCommentEvent(DescriptionChangedEvent(editable.toString()))
                } else {
                    target.buyViewModel.onUpdateCommentEvent(DescriptionChangedEvent(editable.toString()))
                }
            }
            5 -> {
                val target = target as CreateBuyPostFragment
                // Each change submits the whole current text as a new DescriptionChangedState.
                target.buyViewModel.submit(DescriptionChangedState(editable.toString()))
            }
            else -> TODO("kind $kind is a library callback, kept in EditTextWatcherLibrary.kt")
        }
    }

    /**
     * No kind reacts before or during a change. Only afterTextChanged does work.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
