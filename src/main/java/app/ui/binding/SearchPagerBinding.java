package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;

public final class SearchPagerBinding {
  private final CoordinatorLayout rootView;

  public final ToolbarBinding toolbar;

  public final TextInputEditText searchInput;

  public final ViewPager2 viewPager;

  /**
   * The toolbar is reached only through its nested binding.
   */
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

  /** Layout search_pager: the toolbar's one button is its chat button. */
  public static SearchPagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(com.peltebex.imyanmarmarket.R.layout.search_pager, parent, false);
    return new SearchPagerBinding((CoordinatorLayout) root,
        new ToolbarBinding((AppCompatImageButton) root.findViewById(com.peltebex.imyanmarmarket.R.id.search_pager_chat)),
        root.findViewById(com.peltebex.imyanmarmarket.R.id.search_pager_input),
        root.findViewById(com.peltebex.imyanmarmarket.R.id.search_pager_pages));
  }
}
