package layouts;

import android.view.View;

/**
 * Binding of PostListFragment's layout, fragment_post_list (the root fills the root and refresh
 * slots); [kind] is the layout it was built for.
 */
public final class CategoryDialogBinding {
  private final View rootView;

  public final Object shimmerLayout;
  public final Object refreshLayout;
  public final Object postListBinding;
  public final int kind;

  public CategoryDialogBinding(View rootView, Object shimmerLayout, Object refreshLayout, Object postListBinding,
      int kind) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.refreshLayout = refreshLayout;
    this.postListBinding = postListBinding;
    this.kind = kind;
  }

  public View getRoot() {
    return rootView;
  }
}
