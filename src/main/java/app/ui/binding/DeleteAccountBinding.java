/*
 * Gathers the delete-account screen's root, title bar binding, action button and password field
 * with its layout, all supplied by the caller and kept final.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** DeleteAccountFragment's views (fragment_delete_account). */
public final class DeleteAccountBinding {
  public final RelativeLayout root;

  public final ToolbarBinding toolbar;

  public final AppCompatButton actionButton;

  public final TextInputEditText passwordInput;

  public final TextInputLayout passwordLayout;

  /**
   * Stores the views unchanged; the password text is read from passwordInput, while passwordLayout
   * is the Material wrapper that shows its hint and error.
   */
  public DeleteAccountBinding(RelativeLayout root, ToolbarBinding toolbar,
      AppCompatButton actionButton, TextInputEditText passwordInput,
      TextInputLayout passwordLayout) {
    this.root = root;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
  }
}
