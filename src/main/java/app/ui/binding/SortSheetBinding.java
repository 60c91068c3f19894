package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.peltebex.imyanmarmarket.R;

/** The buy list's sort sheet (layout sort_sheet): by time (primary) or by views (secondary). */
public final class SortSheetBinding {
  public final LinearLayout root;

  public final CheckBox primaryCheckBox;

  public final CheckBox secondaryCheckBox;

  private SortSheetBinding(LinearLayout root, CheckBox primaryCheckBox, CheckBox secondaryCheckBox) {
    this.root = root;
    this.primaryCheckBox = primaryCheckBox;
    this.secondaryCheckBox = secondaryCheckBox;
  }

  public static SortSheetBinding inflate(LayoutInflater inflater) {
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.sort_sheet, null, false);
    return new SortSheetBinding(root, root.findViewById(R.id.cb_sort_time), root.findViewById(R.id.cb_sort_view));
  }
}
