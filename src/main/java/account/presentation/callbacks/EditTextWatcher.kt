package account.presentation.callbacks

import android.text.Editable
import android.text.TextWatcher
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
     * ClassCastException. Kinds 2 to 5 (the sign-in code and e-mail, the buy detail and form) wait
     * in EditTextWatcherPending.kt; the library kinds are gone (README).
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
                    NameUpdateAction(event, model)
                }
            }
            1 -> {
                val target = target as DeleteAccountFragment
                (target.binding!!.actionButton as AppCompatButton).isEnabled = !(editable != null && editable.length == 0)
                val model = target.accountViewModel
                val event = PasswordChangedAction(editable.toString())
                model.viewModelScope.launch(Dispatchers.IO) {
                    PasswordOrDeleteAction(event, model)
                }
            }
            else -> TODO("kind $kind waits in EditTextWatcherPending.kt for its screen")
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
