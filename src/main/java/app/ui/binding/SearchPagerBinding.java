package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

  /** The Sell tab's layout, fragment_sell. */
  public static SearchPagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_sell, parent, false);
    return new SearchPagerBinding((CoordinatorLayout) root,
        ToolbarBinding.bind(root.findViewById(R.id.sell_toolbar)),
        root.findViewById(R.id.et_sell_search), root.findViewById(R.id.vp_sell));
  }
}
