/*
 * Groups a popup's root layout and its three option text views, each passed in by the caller and
 * kept in final fields so listeners and text can be set on them.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;

/** The sell form's three-option condition popup (CreateSellPostClickListener's last kind). */
public final class CategoryDialogBinding {
  public final RelativeLayout root;
  public final AppCompatTextView firstOption;
  public final AppCompatTextView secondOption;
  public final AppCompatTextView thirdOption;

  public CategoryDialogBinding(RelativeLayout root, AppCompatTextView firstOption,
      AppCompatTextView secondOption, AppCompatTextView thirdOption, int kind) {
    this.root = root;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
  }
}
