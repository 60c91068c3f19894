package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

/** One account menu row (item_account_list): icon, check, title and badge. */
public final class SearchInputBinding {
  public final AppCompatImageButton iconButton;

  public final AppCompatImageButton checkButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView statusText;

  public SearchInputBinding(AppCompatImageButton iconButton, AppCompatImageButton checkButton,
      AppCompatTextView titleText, AppCompatTextView statusText) {
    this.iconButton = iconButton;
    this.checkButton = checkButton;
    this.titleText = titleText;
    this.statusText = statusText;
  }
}
