package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ListScreenBinding {
  public final LinearLayout emptyLayout;

  public final RecyclerView listView;

  public final ShimmerFrameLayout shimmerLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final AppCompatTextView messageView;

  /**
   * Both rootView and refreshLayout are SwipeRefreshLayouts, but only refreshLayout is stored.
   * Swapping those two arguments, or any others of the same type, still compiles.
   */
  public ListScreenBinding(SwipeRefreshLayout rootView,
      LinearLayout emptyLayout, RecyclerView listView,
      ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout refreshLayout,
      AppCompatTextView messageView) {
    this.emptyLayout = emptyLayout;
    this.listView = listView;
    this.shimmerLayout = shimmerLayout;
    this.refreshLayout = refreshLayout;
    this.messageView = messageView;
  }
}
