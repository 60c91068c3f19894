/*
 * Stores the category screen's root layout, toolbar binding and list, which the caller passes in.
 * Nothing is looked up or changed here.
 */
package bindings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ToolbarBinding;

/**
 * Binding of CategoryFragment's layout, fragment_category (CategoryFragment looks its views up).
 */
public final class ButtonImageBinding {
  private final CoordinatorLayout rootView;

  public final ToolbarBinding toolbar;
  public final RecyclerView recyclerView;

  public ButtonImageBinding(CoordinatorLayout rootView, ToolbarBinding toolbar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  /**
   * The root field is private, so this getter is the only way to reach it.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
