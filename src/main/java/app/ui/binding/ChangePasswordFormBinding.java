/*
 * Inflates the change-password screen and resolves its back button, three password fields each
 * paired with its TextInputLayout, and its save button, all once in the private constructor.
 * inflate is the only way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltebex.imyanmarmarket.R;

/** The views of fragment_change_password. */
public final class ChangePasswordFormBinding {
  public final View root;

  public final AppCompatImageButton backButton;

  /**
   * Each password field comes as a layout and edit pair, old, new and confirm: the text is read
   * from the edit field, while Material shows a field's hint and error on its TextInputLayout.
   */
  public final TextInputLayout oldPasswordLayout;

  public final TextInputEditText oldPasswordEdit;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText passwordEdit;

  public final TextInputLayout confirmPasswordLayout;

  public final TextInputEditText confirmPasswordEdit;

  public final MaterialButton saveButton;

  private ChangePasswordFormBinding(View root) {
    this.root = root;
    this.backButton = root.findViewById(R.id.change_password_btn_back);
    this.oldPasswordLayout = root.findViewById(R.id.change_password_til_old);
    this.oldPasswordEdit = root.findViewById(R.id.change_password_et_old);
    this.passwordLayout = root.findViewById(R.id.change_password_til_new);
    this.passwordEdit = root.findViewById(R.id.change_password_et_new);
    this.confirmPasswordLayout = root.findViewById(R.id.change_password_til_confirm);
    this.confirmPasswordEdit = root.findViewById(R.id.change_password_et_confirm);
    this.saveButton = root.findViewById(R.id.change_password_btn_save);
  }

  /**
   * Inflates against parent without attaching, so the root gets parent's layout params but the
   * caller still adds it; a missing id leaves its field null.
   */
  public static ChangePasswordFormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return new ChangePasswordFormBinding(inflater.inflate(R.layout.fragment_change_password, parent, false));
  }
}
