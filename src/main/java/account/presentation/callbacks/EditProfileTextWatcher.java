/*
 * Relays each finished edit in one edit-profile field to the fragment's account view model,
 * wrapping the field's full text in an event. The event is chosen by the kind fixed at
 * construction, so one class serves all eight field types. beforeTextChanged and onTextChanged do
 * nothing, so only afterTextChanged reacts to edits.
 */
package account.presentation.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import app.profile.AddressChanged;
import app.profile.FacebookChanged;
import app.profile.NameChanged;
import app.profile.PhoneChanged;
import app.profile.TelegramChanged;
import app.profile.TiktokChanged;
import app.profile.ViberChanged;
import app.profile.WebsiteChanged;

import com.peltebex.imyanmarmarket.account.presentation.fragments.EditProfileFragment;

public final class EditProfileTextWatcher implements TextWatcher {
    public final EditProfileFragment fragment;
    /**
     * Values 0 to 6 select NameChanged, PhoneChanged, AddressChanged, FacebookChanged,
     * TiktokChanged, TelegramChanged and ViberChanged. Every other value, including 7 and any
     * negative number, selects WebsiteChanged.
     */
    public final int kind;

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public EditProfileTextWatcher(EditProfileFragment editProfileFragment, int kind) {
        this.kind = kind;
        this.fragment = editProfileFragment;
    }

    /**
     * The kind is final, so a given watcher always sends the same event type. The view model is
     * looked up through the fragment on each edit. String.valueOf(editable) yields the text null
     * for a null Editable, so an event always receives a non-null string.
     */
    public void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                this.fragment.getAccountViewModel().onEditProfileEvent(new NameChanged(String.valueOf(editable)));
                return;
            case 1:
                this.fragment.getAccountViewModel().onEditProfileEvent(new PhoneChanged(String.valueOf(editable)));
                return;
            case 2:
                this.fragment.getAccountViewModel().onEditProfileEvent(new AddressChanged(String.valueOf(editable)));
                return;
            case 3:
                this.fragment.getAccountViewModel().onEditProfileEvent(new FacebookChanged(String.valueOf(editable)));
                return;
            case 4:
                this.fragment.getAccountViewModel().onEditProfileEvent(new TiktokChanged(String.valueOf(editable)));
                return;
            case 5:
                this.fragment.getAccountViewModel().onEditProfileEvent(new TelegramChanged(String.valueOf(editable)));
                return;
            case 6:
                this.fragment.getAccountViewModel().onEditProfileEvent(new ViberChanged(String.valueOf(editable)));
                return;
            default:
                this.fragment.getAccountViewModel().onEditProfileEvent(new WebsiteChanged(String.valueOf(editable)));
                return;
        }
    }
}
