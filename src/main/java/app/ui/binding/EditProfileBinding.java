/*
 * Collects the edit-profile screen's nineteen views: the root, a title bar binding, the save
 * button, and eight profile fields, each given as an edit text with its TextInputLayout. All come
 * in through the constructor and stay in final fields; nothing is looked up here. Text is read
 * from the edit texts, while hints and errors show on the matching layouts.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** EditProfileFragment's views (fragment_edit_profile): title bar, save and the eight fields. */
public final class EditProfileBinding {
  public final LinearLayout root;

  public final ToolbarBinding toolbar;

  public final MaterialButton saveButton;

  public final TextInputEditText addressInput;

  public final TextInputEditText phoneInput;

  public final TextInputEditText facebookInput;

  public final TextInputEditText nameInput;

  public final TextInputEditText telegramInput;

  public final TextInputEditText tiktokInput;

  public final TextInputEditText viberInput;

  public final TextInputEditText websiteInput;

  public final TextInputLayout addressLayout;

  public final TextInputLayout phoneLayout;

  public final TextInputLayout facebookLayout;

  public final TextInputLayout nameLayout;

  public final TextInputLayout telegramLayout;

  public final TextInputLayout tiktokLayout;

  public final TextInputLayout viberLayout;

  public final TextInputLayout websiteLayout;

  /**
   * Parameters come in two runs of eight in the same order, address, phone, Facebook, name,
   * Telegram, TikTok, Viber, website: first the edit texts, then the layouts. Within a run every
   * parameter has the same type, so two swapped arguments compile and bind the wrong fields.
   */
  public EditProfileBinding(LinearLayout root, ToolbarBinding toolbar,
      MaterialButton saveButton,
      TextInputEditText addressInput,
      TextInputEditText phoneInput,
      TextInputEditText facebookInput,
      TextInputEditText nameInput,
      TextInputEditText telegramInput,
      TextInputEditText tiktokInput,
      TextInputEditText viberInput,
      TextInputEditText websiteInput,
      TextInputLayout addressLayout,
      TextInputLayout phoneLayout,
      TextInputLayout facebookLayout,
      TextInputLayout nameLayout,
      TextInputLayout telegramLayout,
      TextInputLayout tiktokLayout,
      TextInputLayout viberLayout,
      TextInputLayout websiteLayout) {
    this.root = root;
    this.toolbar = toolbar;
    this.saveButton = saveButton;
    this.addressInput = addressInput;
    this.phoneInput = phoneInput;
    this.facebookInput = facebookInput;
    this.nameInput = nameInput;
    this.telegramInput = telegramInput;
    this.tiktokInput = tiktokInput;
    this.viberInput = viberInput;
    this.websiteInput = websiteInput;
    this.addressLayout = addressLayout;
    this.phoneLayout = phoneLayout;
    this.facebookLayout = facebookLayout;
    this.nameLayout = nameLayout;
    this.telegramLayout = telegramLayout;
    this.tiktokLayout = tiktokLayout;
    this.viberLayout = viberLayout;
    this.websiteLayout = websiteLayout;
  }
}
