/*
 * Inflates activity_main and keeps its root and bottom navigation view for the activity to use.
 */
package databinding;

import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peltebex.imyanmarmarket.R;

/**
 * Binding of MainActivity's layout, activity_main.
 */
public final class ButtonImageBinding {
  private final CoordinatorLayout rootView;

  public final BottomNavigationView bnvMain;

  /**
   * Private, so inflate is the only way to build one.
   */
  private ButtonImageBinding(CoordinatorLayout rootView, BottomNavigationView bnvMain) {
    this.rootView = rootView;
    this.bnvMain = bnvMain;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ButtonImageBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached; the cast throws if the layout root is not a
    // CoordinatorLayout.
    CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.activity_main, null, false);
    // If bnv_main is absent, findViewById returns null and bnvMain holds null.
    return new ButtonImageBinding(root, root.findViewById(R.id.bnv_main));
  }
}
