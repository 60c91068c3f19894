/*
 * Holds the views of a pull-to-refresh list screen: the list, an empty-state layout, a shimmer
 * placeholder and two text views. inflate builds it from the sell list layout, where one
 * SwipeRefreshLayout serves as both root and refresh control. The six-argument constructor leaves
 * the title null. No lookup is checked, so an absent id leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltebex.imyanmarmarket.R;

public final class ListScreenBinding {
  private final SwipeRefreshLayout rootView;

  public final LinearLayout emptyLayout;

  public final RecyclerView listView;

  public final ShimmerFrameLayout shimmerLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final AppCompatTextView messageView;

  /**
   * Null when built with the six-argument constructor.
   */
  public final AppCompatTextView titleText;

  /**
   * Both rootView and refreshLayout are SwipeRefreshLayouts (the same view in fragment_sell_post_list).
   * Swapping those two arguments, or any others of the same type, still compiles.
   */
  public ListScreenBinding(SwipeRefreshLayout rootView,
      LinearLayout emptyLayout, RecyclerView listView,
      ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout refreshLayout,
      AppCompatTextView messageView, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.listView = listView;
    this.shimmerLayout = shimmerLayout;
    this.refreshLayout = refreshLayout;
    this.messageView = messageView;
    this.titleText = titleText;
  }

  /** The buy list page's form, which has no title. */
  public ListScreenBinding(SwipeRefreshLayout rootView,
      LinearLayout emptyLayout, RecyclerView listView,
      ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout refreshLayout,
      AppCompatTextView messageView) {
    this(rootView, emptyLayout, listView, shimmerLayout, refreshLayout, messageView, null);
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /** The sell list page (app/flow/SellPostListFragment), fragment_sell_post_list. */
  public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated against parent only for layout parameters, not attached, so the caller adds the
    // returned root itself.
    View root = inflater.inflate(R.layout.fragment_sell_post_list, parent, false);
    // The root must be a SwipeRefreshLayout for the cast, and the same object fills rootView and
    // refreshLayout; the sort text view fills messageView.
    return new ListScreenBinding((SwipeRefreshLayout) root, root.findViewById(R.id.ll_sell_list_empty),
        root.findViewById(R.id.rv_sell_list), root.findViewById(R.id.shimmer_sell_list),
        (SwipeRefreshLayout) root, root.findViewById(R.id.tv_sell_list_sort), root.findViewById(R.id.tv_sell_list_title));
  }
}
