/*
 * Inflates the home screen's layout and holds its views: the top bar's menu, search and message
 * controls, the category list, the promotion header and list, and the filter tabs with their
 * pager. The notification bell sits in a small nested holder, TopSellPostBinding, which
 * HomeBinding builds itself. The constructor looks every view up by id, and getRoot() returns the
 * LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of HomeFragment's layout, fragment_home.
 */
public final class HomeBinding {
  private final LinearLayout rootView;

  /**
   * The notification bell comes through this nested holder rather than as a direct field.
   */
  public final TopSellPostBinding topSellPost;
  public final AppCompatImageButton homeMenu;
  public final AppCompatTextView homeSearch;
  public final AppCompatImageButton homeMessage;
  public final RecyclerView categoryTypeRecyclerView;
  public final AppCompatTextView tvPromotionPosts;
  public final AppCompatTextView tvSeeMoreHome2;
  public final RecyclerView rvPromotionPosts;
  public final TabLayout filterTab;
  public final ViewPager2 homeViewPager;

  private HomeBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // The bell's view is looked up by id and handed to the nested holder's package-private
    // constructor.
    this.topSellPost = new TopSellPostBinding(rootView.findViewById(R.id.notification_logo));
    this.homeMenu = rootView.findViewById(R.id.home_menu);
    this.homeSearch = rootView.findViewById(R.id.home_search);
    this.homeMessage = rootView.findViewById(R.id.home_message);
    this.categoryTypeRecyclerView = rootView.findViewById(R.id.category_type_recycler_view);
    this.tvPromotionPosts = rootView.findViewById(R.id.tv_promotion_posts);
    this.tvSeeMoreHome2 = rootView.findViewById(R.id.tv_see_more_home2);
    this.rvPromotionPosts = rootView.findViewById(R.id.rv_promotion_posts);
    this.filterTab = rootView.findViewById(R.id.filter_tab);
    this.homeViewPager = rootView.findViewById(R.id.home_view_pager);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    // The cast requires the layout's root element to be a LinearLayout, or a ClassCastException is
    // thrown.
    return new HomeBinding((LinearLayout) inflater.inflate(R.layout.fragment_home, null, false));
  }

  /** The top bar's notification bell. */
  public static final class TopSellPostBinding {
    /**
     * The only field; it is set once in the constructor.
     */
    public final AppCompatImageButton notificationLogo;

    /**
     * Package-private, so only code in this package, such as HomeBinding's constructor, builds it.
     */
    TopSellPostBinding(AppCompatImageButton notificationLogo) {
      this.notificationLogo = notificationLogo;
    }
  }
}
