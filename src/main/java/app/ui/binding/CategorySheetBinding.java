/*
 * Inflates the category sheet layout and keeps its root, the category list and the done button;
 * the constructor is private, so inflate is the only way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.peltebex.imyanmarmarket.R;

/** The sell form's category sheet (layout category_sheet): its list of categories. */
public final class CategorySheetBinding {
  public final View root;
  public final RecyclerView rvCategories;
  public final View button;

  private CategorySheetBinding(View root, RecyclerView rvCategories, View button) {
    this.root = root;
    this.rvCategories = rvCategories;
    this.button = button;
  }

  /**
   * When attach is true and parent is given, the inflater returns parent itself, so root is then
   * the parent and the lookups search its whole tree.
   */
  public static CategorySheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.category_sheet, parent, attach);
    return new CategorySheetBinding(root, root.findViewById(R.id.rv_categories),
        root.findViewById(R.id.btn_category_done));
  }
}
