/*
 * Inflates the change-name screen and finds its back button, its name field with that field's
 * TextInputLayout, and its save button once, keeping them in final fields; the constructor is
 * private, so build one only through inflate.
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

/** The views of fragment_change_account_name. */
public final class ChangeAccountNameBinding {
  public final View root;

  public final AppCompatImageButton backButton;

  public final TextInputLayout inputLayout;

  public final TextInputEditText inputEditText;

  public final MaterialButton saveButton;

  /**
   * A missing id leaves its field null rather than failing here.
   */
  private ChangeAccountNameBinding(View root) {
    this.root = root;
    this.backButton = root.findViewById(R.id.change_name_btn_back);
    this.inputLayout = root.findViewById(R.id.change_name_til_name);
    this.inputEditText = root.findViewById(R.id.change_name_et_name);
    this.saveButton = root.findViewById(R.id.change_name_btn_save);
  }

  /**
   * The parent is used only for the root's layout params; with attach false the view is not added,
   * so the caller adds it.
   */
  public static ChangeAccountNameBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return new ChangeAccountNameBinding(inflater.inflate(R.layout.fragment_change_account_name, parent, false));
  }
}
