package app.ui.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;

public final class SearchPagerBinding {
  public final ToolbarBinding toolbar;

  public final TextInputEditText searchInput;

  public final ViewPager2 viewPager;

  /**
   * rootView is accepted but not kept. The toolbar is reached only through its nested binding.
   */
  public SearchPagerBinding(CoordinatorLayout rootView,
      ToolbarBinding toolbar, TextInputEditText searchInput,
      ViewPager2 viewPager) {
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.viewPager = viewPager;
  }
}
