/*
 * Inflates sheet_create_post with no parent and wraps each of its two buttons in an OptionBinding.
 * Callers show getRoot() as the sheet's content and set click listeners on positive.button and
 * negative.button.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of Home's create-post sheet, sheet_create_post: positive opens the sell form, negative
 * the buy form.
 */
public final class CategoryDialogBinding {
  private final LinearLayout rootView;

  public final OptionBinding positive;
  public final OptionBinding negative;

  private CategoryDialogBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.positive = new OptionBinding(rootView.findViewById(R.id.btn_create_sell_post));
    this.negative = new OptionBinding(rootView.findViewById(R.id.btn_create_buy_post));
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CategoryDialogBinding inflate(LayoutInflater inflater) {
    // Passing a null parent with false returns the root LinearLayout unattached, so the root's XML
    // layout params aren't applied until a container adds it.
    return new CategoryDialogBinding((LinearLayout) inflater.inflate(R.layout.sheet_create_post, null, false));
  }

  public static final class OptionBinding {
    public final MaterialButton button;

    OptionBinding(MaterialButton button) {
      this.button = button;
    }
  }
}
