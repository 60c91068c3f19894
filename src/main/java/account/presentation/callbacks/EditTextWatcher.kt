package account.presentation.callbacks

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import app.auth.events.CodeChanged
import app.auth.events.PhoneOrEmailChangedAction
import app.auth.flow.SendCodeHandler
import app.profile.NameChangedEvent
import app.profile.PasswordChangedAction
import app.result.DescriptionChangedEvent
import app.result.DescriptionChangedState
import app.retry.NameUpdateAction
import app.retry.PasswordOrDeleteAction
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangeAccountNameFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.DeleteAccountFragment
import com.peltebex.imyanmarmarket.auth.presentation.fragments.EnterCodeFragment
import com.peltebex.imyanmarmarket.auth.presentation.fragments.ForgotPasswordFragment
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import modes.PostMode

/** Text watcher shared by several screens; [kind] selects what [target] is and how it reacts. */
class EditTextWatcher(
    private val target: Any,
    private val kind: Int
) : TextWatcher {
    /**
     * Kinds 0 to 6 cast target to a fixed type, so a mismatched kind and target throws
     * ClassCastException. Other kinds do nothing after a change.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val target = target as ChangeAccountNameFragment
                val model = target.accountViewModel
                val event = NameChangedEvent(editable.toString())
                // The work runs on the IO dispatcher in the view model's scope, so it is cancelled
                // when the view model is cleared, not when the fragment is.
                model.viewModelScope.launch(Dispatchers.IO) {
                    NameUpdateAction(event, model)(this)
                }
            }
            1 -> {
                val target = target as DeleteAccountFragment
                (target.binding!!.actionButton as AppCompatButton).isEnabled = !(editable != null && editable.length == 0)
                val model = target.accountViewModel
                val event = PasswordChangedAction(editable.toString())
                model.viewModelScope.launch(Dispatchers.IO) {
                    PasswordOrDeleteAction(event, model)(this)
                }
            }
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
            6 -> {
                val target = target as TextInputLayout
                target.u(!target.A0, false)
                // u runs on every edit. n and v run only when their flags are set.
                if (target.l) {
                    target.n(editable)
                }
                if (target.t) {
                    target.v(editable)
                }
            }
        }
    }

    /**
     * No kind reacts before a change. Only afterTextChanged and onTextChanged do work.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            else -> {
                val target = target as SearchView
                target.W = target.q.getText()
                val hasText = !TextUtils.isEmpty(target.W)
                target.x(hasText)
                // x is shown only when V is set, O is not, and there is no text. In that case v is
                // hidden first.
                val visibility = if (target.V && !target.O && !hasText) {
                    target.v.setVisibility(View.GONE)
                    View.VISIBLE
                } else {
                    View.GONE
                }
                target.x.setVisibility(visibility)
                target.t()
                target.w()
                text.toString()
            }
        }
    }
}
