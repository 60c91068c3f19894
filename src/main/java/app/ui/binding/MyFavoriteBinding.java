/*
 * Keeps the favourites screen's root, title bar binding, empty-state block, list and
 * pull-to-refresh wrapper, all handed in by the caller and held final.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** MyFavoriteFragment's views (fragment_my_favorite). */
public final class MyFavoriteBinding {
  public final RelativeLayout root;

  public final ToolbarBinding toolbar;

  public final LinearLayout llNoPosts;

  public final RecyclerView rvMyFavorite;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * llNoPosts and rvMyFavorite are separate views, so callers choose which to show.
   */
  public MyFavoriteBinding(RelativeLayout root, ToolbarBinding toolbar, LinearLayout llNoPosts,
      RecyclerView rvMyFavorite, SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.toolbar = toolbar;
    this.llNoPosts = llNoPosts;
    this.rvMyFavorite = rvMyFavorite;
    this.swipeRefresh = swipeRefresh;
  }
}
