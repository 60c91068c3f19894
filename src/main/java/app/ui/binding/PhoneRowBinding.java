package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

/** A phone row of the sell detail's phone sheet (item_phone): copy, dial and the number. */
public final class PhoneRowBinding {
  public final AppCompatImageButton copyButton;

  public final AppCompatImageButton dialButton;

  public final AppCompatTextView phoneText;

  public PhoneRowBinding(AppCompatImageButton copyButton, int kind, AppCompatImageButton dialButton,
      AppCompatTextView phoneText) {
    this.copyButton = copyButton;
    this.dialButton = dialButton;
    this.phoneText = phoneText;
  }
}
