package app.ui.binding;

import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;

public final class SearchPagerBinding {
  public final CoordinatorLayout root;

  public final ToolbarBinding toolbar;

  public final TextInputEditText searchInput;

  public final ViewPager2 viewPager;

  /**
   * The toolbar is reached only through its nested binding.
   */
  public SearchPagerBinding(CoordinatorLayout rootView,
      ToolbarBinding toolbar, TextInputEditText searchInput,
      ViewPager2 viewPager) {
    this.root = rootView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.viewPager = viewPager;
  }

  /** Layout search_pager: the toolbar's one button is its chat button. */
  public static SearchPagerBinding inflate(LayoutInflater inflater) {
    CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(com.peltebex.imyanmarmarket.R.layout.search_pager, null, false);
    return new SearchPagerBinding(root,
        new ToolbarBinding((AppCompatImageButton) root.findViewById(com.peltebex.imyanmarmarket.R.id.search_pager_chat)),
        root.findViewById(com.peltebex.imyanmarmarket.R.id.search_pager_input),
        root.findViewById(com.peltebex.imyanmarmarket.R.id.search_pager_pages));
  }
}
