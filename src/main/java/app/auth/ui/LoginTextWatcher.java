/*
 * Forwards edits in the login form's text fields to the fragment's view model as entry actions.
 * One class serves both fields, chosen by kind. Only afterTextChanged acts; the before and
 * on-change callbacks and the private hooks do nothing.
 */
package app.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.auth.events.PasswordChanged;
import app.auth.events.PhoneOrEmailChanged;

import com.peltebex.imyanmarmarket.auth.presentation.fragments.LoginFragment;

public final class LoginTextWatcher implements TextWatcher {
   /**
    * 0 selects the phone-or-email field. Every other value is treated as the password field.
    */
   public final int kind;
   public final LoginFragment fragment;

   public LoginTextWatcher(LoginFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   private final void beforeEditHook(int start, int count, int after, CharSequence charSequence) {
   }

   private final void editHook(int start, int before, int count, CharSequence charSequence) {
   }

   private final void afterEditHook(int start, int before, int count, CharSequence charSequence) {
   }

   private final void changeHook(int start, int before, int count, CharSequence charSequence) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
      switch (kind) {
      case 0:
         // The whole current text is sent on each edit, so the view model receives full contents
         // rather than the changed range.
         this.fragment.getViewModel().launchEntryAction(new PhoneOrEmailChanged(String.valueOf(editable)));
         break;
      default:
         this.fragment.getViewModel().launchEntryAction(new PasswordChanged(String.valueOf(editable)));
      }
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      switch (kind) {
      case 0:
         break;
      default:
      }
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      switch (kind) {
      case 0:
         break;
      default:
      }
   }
}
