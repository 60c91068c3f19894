/*
 * Inflates the search sort sheet's layout and exposes its five sort checkboxes as fields. These
 * are time, views, promotion, and the two price orders, low to high and high to low. Callers read
 * or set their checked states to choose a sort.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of the search sort sheet, sort_bottomsheet_content.
 */
public final class SortBottomsheetContent {
  private final View rootView;

  /**
   * The time and view checkboxes carry m-prefixed ids, unlike the three cb_ ones below.
   */
  public final MaterialCheckBox mChkTime;

  public final MaterialCheckBox mChkView;

  public final MaterialCheckBox cbSortByPromotion;

  public final MaterialCheckBox cbSortByLowToHigh;

  public final MaterialCheckBox cbSortByHighToLow;

  private SortBottomsheetContent(View rootView) {
    this.rootView = rootView;
    this.mChkTime = rootView.findViewById(R.id.m_chk_time);
    this.mChkView = rootView.findViewById(R.id.m_chk_view);
    this.cbSortByPromotion = rootView.findViewById(R.id.cb_sort_by_promotion);
    this.cbSortByLowToHigh = rootView.findViewById(R.id.cb_sort_by_low_to_high);
    this.cbSortByHighToLow = rootView.findViewById(R.id.cb_sort_by_high_to_low);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Inflated with no parent and unattached, ready to be set as the sheet's content view.
   */
  public static SortBottomsheetContent inflate(LayoutInflater inflater) {
    // Each checkbox is found by id under this root.
    return new SortBottomsheetContent(inflater.inflate(R.layout.sort_bottomsheet_content, null, false));
  }
}
