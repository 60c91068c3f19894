/*
 * Inflates the registration form and resolves its header, five input fields each with its
 * TextInputLayout, the terms check box, the register button and the login text. inflate is the
 * only way in: it inflates with no parent, casts the root to ScrollView and passes it to the
 * private constructor, which does every lookup once. The root itself is private and read through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of RegisterFragment's layout, register_form.
 */
public final class RegisterFormBinding {
  private final ScrollView rootView;

  public final HeaderBinding header;

  public final TextInputLayout nameLayout;

  public final TextInputEditText nameInput;

  public final TextInputLayout phoneLayout;

  public final TextInputEditText phoneInput;

  public final TextInputLayout emailLayout;

  public final TextInputEditText emailInput;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText passwordInput;

  public final TextInputLayout confirmLayout;

  public final TextInputEditText confirmInput;

  public final CheckBox termsCheckBox;

  public final MaterialButton registerButton;

  public final TextView loginText;

  private RegisterFormBinding(ScrollView rootView) {
    this.rootView = rootView;
    // The header's view is found by id and handed to HeaderBinding.bind; the binding it returns is
    // kept, so header views are reached through it.
    this.header = HeaderBinding.bind(rootView.findViewById(R.id.header));
    this.nameLayout = rootView.findViewById(R.id.name_layout);
    this.nameInput = rootView.findViewById(R.id.name_input);
    this.phoneLayout = rootView.findViewById(R.id.phone_layout);
    this.phoneInput = rootView.findViewById(R.id.phone_input);
    this.emailLayout = rootView.findViewById(R.id.email_layout);
    this.emailInput = rootView.findViewById(R.id.email_input);
    this.passwordLayout = rootView.findViewById(R.id.password_layout);
    this.passwordInput = rootView.findViewById(R.id.password_input);
    this.confirmLayout = rootView.findViewById(R.id.confirm_layout);
    this.confirmInput = rootView.findViewById(R.id.confirm_input);
    this.termsCheckBox = rootView.findViewById(R.id.terms_check_box);
    this.registerButton = rootView.findViewById(R.id.register_button);
    this.loginText = rootView.findViewById(R.id.login_text);
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException if the layout's root is not a ScrollView; as no parent is given, the
   * caller adds getRoot() to its container.
   */
  public static RegisterFormBinding inflate(LayoutInflater inflater) {
    return new RegisterFormBinding((ScrollView) inflater.inflate(R.layout.register_form, null, false));
  }
}
