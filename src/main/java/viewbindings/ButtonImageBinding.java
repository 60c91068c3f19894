/*
 * Binds a post list view that is already inflated: bind looks up recycler_view among rootView's
 * children and keeps both views.
 */
package viewbindings;

import android.view.View;

import com.peltebex.imyanmarmarket.R;

/**
 * Binding of the feed list, layout_post_list: its root is the PostListViewPod.
 */
public final class ButtonImageBinding {
  private final View rootView;

  public final View recyclerView;

  private ButtonImageBinding(View rootView, View recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public View getRoot() {
    return rootView;
  }

  public static ButtonImageBinding bind(View rootView) {
    View recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // A missing child fails at once with the id's resource name, instead of leaving a null field.
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.recycler_view)));
    }
    return new ButtonImageBinding(rootView, recyclerView);
  }
}
