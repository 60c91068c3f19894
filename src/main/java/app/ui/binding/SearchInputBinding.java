package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.peltebex.imyanmarmarket.R;

/**
 * Two layouts share this binding: an account menu row (item_account_list: icon, check, title and
 * badge) and a post's options sheet (sheet_post_options: delete, edit, open). Each constructor
 * fills its own fields and leaves the others null.
 */
public final class SearchInputBinding {
  public final AppCompatImageButton iconButton;

  public final AppCompatImageButton checkButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView statusText;

  public final View root;

  public final AppCompatTextView optionOne;

  public final AppCompatTextView optionTwo;

  public final AppCompatTextView optionThree;

  public SearchInputBinding(AppCompatImageButton iconButton, AppCompatImageButton checkButton,
      AppCompatTextView titleText, AppCompatTextView statusText) {
    this.iconButton = iconButton;
    this.checkButton = checkButton;
    this.titleText = titleText;
    this.statusText = statusText;
    this.root = null;
    this.optionOne = null;
    this.optionTwo = null;
    this.optionThree = null;
  }

  private SearchInputBinding(View root) {
    this.iconButton = null;
    this.checkButton = null;
    this.titleText = null;
    this.statusText = null;
    this.root = root;
    this.optionOne = root.findViewById(R.id.tv_post_option_delete);
    this.optionTwo = root.findViewById(R.id.tv_post_option_edit);
    this.optionThree = root.findViewById(R.id.tv_post_option_open);
  }

  public static SearchInputBinding inflate(LayoutInflater inflater) {
    return new SearchInputBinding(inflater.inflate(R.layout.sheet_post_options, null, false));
  }
}
