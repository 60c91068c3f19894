/*
 * Forwards each finished text edit of one change-password field to the fragment's account view
 * model as an event object. The event type is chosen from the kind given at construction.
 */
package account.presentation.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import app.profile.OldPasswordChanged;
import app.profile.PasswordChanged;
import app.profile.PasswordConfirmationChanged;

import com.peltebex.imyanmarmarket.account.presentation.fragments.ChangePasswordFragment;

public final class ChangePasswordTextWatcher implements TextWatcher {
    public final ChangePasswordFragment fragment;
    /**
     * A value of 0 selects the old-password event and 1 the new-password event. Any other value
     * selects the confirmation event.
     */
    public final int kind;

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public ChangePasswordTextWatcher(ChangePasswordFragment changePasswordFragment, int kind) {
        this.kind = kind;
        this.fragment = changePasswordFragment;
    }

    /**
     * The view model is fetched from the fragment on every edit, and the whole current text is
     * sent, not just the change. String.valueOf turns a null Editable into the text null.
     */
    public void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                this.fragment.getAccountViewModel().onChangePasswordEvent(new OldPasswordChanged(String.valueOf(editable)));
                return;
            case 1:
                this.fragment.getAccountViewModel().onChangePasswordEvent(new PasswordChanged(String.valueOf(editable)));
                return;
            default:
                this.fragment.getAccountViewModel().onChangePasswordEvent(new PasswordConfirmationChanged(String.valueOf(editable)));
                return;
        }
    }
}
