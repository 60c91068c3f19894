/*
 * Holds a search screen's views on a coordinator root: a nested toolbar binding, a search text
 * field and a pager. inflate builds the toolbar through ToolbarBinding.bind, so a toolbar lacking
 * its back button, guideline or image aborts with an exception. The input and pager lookups are
 * unchecked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.peltebex.imyanmarmarket.R;

public final class SearchPagerBinding {
  private final CoordinatorLayout rootView;

  public final ToolbarBinding toolbar;

  public final TextInputEditText searchInput;

  public final ViewPager2 viewPager;

  public SearchPagerBinding(CoordinatorLayout rootView,
      ToolbarBinding toolbar, TextInputEditText searchInput,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.viewPager = viewPager;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /** The Sell and Buy tabs' layout, search_pager. */
  public static SearchPagerBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent; the root must be a CoordinatorLayout for the cast.
    View root = inflater.inflate(R.layout.search_pager, null, false);
    return new SearchPagerBinding((CoordinatorLayout) root,
        ToolbarBinding.bind(root.findViewById(R.id.search_pager_toolbar)),
        root.findViewById(R.id.search_pager_input), root.findViewById(R.id.search_pager_pages));
  }
}
