package app.insets;

import R.x0_2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds window inset amounts onto the given padding, applies it to the view, then passes that same
 * padding object on to the optional next listener.
 */
public final class PaddingInsetsListener implements OnApplyInsetsListener {

  public final boolean applyTop;
  public final boolean applyStart;
  public final boolean applyEnd;
  @Nullable public final OnApplyInsetsListener nextListener;

  public PaddingInsetsListener(
          boolean applyTop,
          boolean applyStart,
          boolean applyEnd,
          @Nullable OnApplyInsetsListener nextListener
  ) {
    this.applyTop = applyTop;
    this.applyStart = applyStart;
    this.applyEnd = applyEnd;
    this.nextListener = nextListener;
  }

  @Override
  public x0_2 onApplyWindowInsets(View view, @NonNull x0_2 insets, @NonNull InitialPadding initialPadding) {
    if (applyTop) {
      initialPadding.bottom += insets.a();
    }

    // In RTL layouts the start and end insets swap sides
    boolean isRtl = ViewDirectionUtils.isRtl(view);
    if (applyStart) {
      if (isRtl) {
        initialPadding.right += insets.b();
      } else {
        initialPadding.left += insets.b();
      }
    }
    if (applyEnd) {
      if (isRtl) {
        initialPadding.left += insets.c();
      } else {
        initialPadding.right += insets.c();
      }
    }

    // The padding object is changed in place, so every call adds onto whatever values it already
    // holds.
    view.setPaddingRelative(
            initialPadding.left,
            initialPadding.top,
            initialPadding.right,
            initialPadding.bottom
    );

    // With no next listener, the incoming insets are returned unchanged.
    if (nextListener != null) {
      return nextListener.onApplyWindowInsets(view, insets, initialPadding);
    }
    return insets;
  }

}
