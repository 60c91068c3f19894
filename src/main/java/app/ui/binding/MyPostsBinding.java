/*
 * Holds one set of views for both post-list layouts: root, action bar binding, create button,
 * search field, empty state, list and pull-to-refresh wrapper. Both screens hand in the same seven
 * views, so a view added here must be supplied by both.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of the user's post lists (fragment_my_buy_posts, fragment_my_sell_posts): title bar
 * with the count, create button, search, empty state, list and pull-to-refresh.
 */
public final class MyPostsBinding {
  public final RelativeLayout root;

  /**
   * An ActionBarBinding, unlike the ToolbarBinding of the favourites and delete screens.
   */
  public final ActionBarBinding actionBar;

  public final MaterialButton createPostButton;

  public final TextInputEditText etSearch;

  public final LinearLayout llNoPosts;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public MyPostsBinding(RelativeLayout root, ActionBarBinding actionBar,
      MaterialButton createPostButton, TextInputEditText etSearch, LinearLayout llNoPosts,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    this.root = root;
    this.actionBar = actionBar;
    this.createPostButton = createPostButton;
    this.etSearch = etSearch;
    this.llNoPosts = llNoPosts;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
