/*
 * Inflates fragment_login and looks up the login form's views once, exposing them as final fields
 * for the fragment to wire up. The header is a nested binding built from the view with id header.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.binding.HeaderBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of LoginFragment's layout, fragment_login.
 */
public final class FragmentLoginBinding {
  private final ScrollView rootView;

  public final HeaderBinding header;

  public final TextInputLayout usernameLayout;

  public final TextInputEditText usernameInput;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText passwordInput;

  public final MaterialButton loginButton;

  public final TextView forgotPasswordText;

  public final TextView registerText;

  /**
   * Every lookup runs here and searches only the root's subtree; for the plain view fields, an id
   * missing from the layout leaves that field null instead of failing.
   */
  private FragmentLoginBinding(ScrollView rootView) {
    this.rootView = rootView;
    // The view found by id header is handed to HeaderBinding.bind, so its own child views are
    // reached through that nested binding.
    this.header = HeaderBinding.bind(rootView.findViewById(R.id.header));
    this.usernameLayout = rootView.findViewById(R.id.username_layout);
    this.usernameInput = rootView.findViewById(R.id.username_input);
    this.passwordLayout = rootView.findViewById(R.id.password_layout);
    this.passwordInput = rootView.findViewById(R.id.password_input);
    this.loginButton = rootView.findViewById(R.id.login_button);
    this.forgotPasswordText = rootView.findViewById(R.id.forgot_password_text);
    this.registerText = rootView.findViewById(R.id.register_text);
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must attach getRoot itself; a layout
    // whose root is not a ScrollView makes the cast throw.
    return new FragmentLoginBinding((ScrollView) inflater.inflate(R.layout.fragment_login, null, false));
  }
}
