/*
 * Holds the filter sheet's views inside a scrolling root: the apply button and reset text, three
 * condition check boxes, the two price fields and the category list. The constructor stores what
 * it receives and does no lookups.
 */
package bindings;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of the search filter sheet (layout 2131492896) that SearchClickListener looks up.
 */
public final class FilterBottomSheetBinding {
  private final NestedScrollView rootView;

  public final MaterialButton btnApply;

  public final MaterialTextView tvReset;

  public final AppCompatCheckBox cbCondition2;

  public final AppCompatCheckBox cbCondition1;

  public final AppCompatCheckBox cbCondition3;

  public final TextInputEditText etMaxPrice;

  public final TextInputEditText etMinPrice;

  public final RecyclerView rvCategories;

  /**
   * Arguments are positional in the order condition 2, 1, 3, then maximum before minimum. Because
   * the types match, a caller passing them in natural order swaps those views with no compile
   * error.
   */
  public FilterBottomSheetBinding(NestedScrollView rootView, MaterialButton btnApply,
      MaterialTextView tvReset, AppCompatCheckBox cbCondition2, AppCompatCheckBox cbCondition1,
      AppCompatCheckBox cbCondition3, TextInputEditText etMaxPrice, TextInputEditText etMinPrice,
      RecyclerView rvCategories) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.tvReset = tvReset;
    this.cbCondition2 = cbCondition2;
    this.cbCondition1 = cbCondition1;
    this.cbCondition3 = cbCondition3;
    this.etMaxPrice = etMaxPrice;
    this.etMinPrice = etMinPrice;
    this.rvCategories = rvCategories;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }
}
