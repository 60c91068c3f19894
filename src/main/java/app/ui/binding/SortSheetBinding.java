package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.peltebex.imyanmarmarket.R;

/**
 * The sort sheet, dialog_sort_by: time and views (the two options), promotion and the two price
 * orders (ClickDispatcher kinds 2 and 3 inflate it as DialogBinding).
 */
public final class SortSheetBinding {
  private final View rootView;

  public final CheckBox cbOptionOne;

  public final CheckBox cbOptionTwo;

  public final CheckBox cbSortByPromotion;

  public final CheckBox cbSortByLowToHigh;

  public final CheckBox cbSortByHighToLow;

  private SortSheetBinding(View rootView) {
    this.rootView = rootView;
    this.cbOptionOne = rootView.findViewById(R.id.cb_sort_time);
    this.cbOptionTwo = rootView.findViewById(R.id.cb_sort_views);
    this.cbSortByPromotion = rootView.findViewById(R.id.cb_sort_promotion);
    this.cbSortByLowToHigh = rootView.findViewById(R.id.cb_sort_price_low);
    this.cbSortByHighToLow = rootView.findViewById(R.id.cb_sort_price_high);
  }

  public View getRoot() {
    return rootView;
  }

  public static SortSheetBinding inflate(LayoutInflater inflater) {
    return new SortSheetBinding(inflater.inflate(R.layout.dialog_sort_by, null, false));
  }
}
