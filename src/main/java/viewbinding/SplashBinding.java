/*
 * Inflates the splash layout unattached and exposes its root MotionLayout twice, as getRoot() and
 * as motionLayout, because the layout's root is the animated view itself.
 */
package viewbinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.peltebex.imyanmarmarket.R;

/**
 * Binding of SplashFragment's layout, splash: its root is the MotionLayout.
 */
public final class SplashBinding {
  private final MotionLayout rootView;

  public final MotionLayout motionLayout;

  private SplashBinding(MotionLayout rootView, MotionLayout motionLayout) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
  }

  public MotionLayout getRoot() {
    return rootView;
  }

  public static SplashBinding inflate(LayoutInflater inflater) {
    MotionLayout root = (MotionLayout) inflater.inflate(R.layout.splash, null, false);
    // Both fields hold the same object, and the cast fails if the layout's root changes type.
    return new SplashBinding(root, root);
  }
}
