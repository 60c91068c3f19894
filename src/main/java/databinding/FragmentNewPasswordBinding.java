/*
 * Inflates the new-password screen's layout and holds its views so callers reach them as fields.
 * Inflating with no parent builds the tree unattached, the constructor looks each view up by id,
 * and getRoot() returns the tree for the caller to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import app.ui.binding.HeaderBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of NewPasswordFragment's layout, fragment_new_password.
 */
public final class FragmentNewPasswordBinding {
  /**
   * Kept private; callers get it through getRoot().
   */
  private final ScrollView rootView;

  public final HeaderBinding header;

  public final TextInputLayout newPasswordLayout;

  public final TextInputEditText newPasswordInput;

  public final TextInputLayout confirmLayout;

  public final TextInputEditText confirmInput;

  public final MaterialButton submitButton;

  private FragmentNewPasswordBinding(ScrollView rootView) {
    this.rootView = rootView;
    // The included header is found by its id and passed to HeaderBinding.bind, so header fields
    // come from that sub-tree.
    this.header = HeaderBinding.bind(rootView.findViewById(R.id.header));
    this.newPasswordLayout = rootView.findViewById(R.id.new_password_layout);
    this.newPasswordInput = rootView.findViewById(R.id.new_password_input);
    this.confirmLayout = rootView.findViewById(R.id.confirm_layout);
    this.confirmInput = rootView.findViewById(R.id.confirm_input);
    this.submitButton = rootView.findViewById(R.id.submit_button);
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentNewPasswordBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false the tree is left unattached. The cast throws if
    // the layout's root element is not a ScrollView.
    return new FragmentNewPasswordBinding((ScrollView) inflater.inflate(R.layout.fragment_new_password, null, false));
  }
}
