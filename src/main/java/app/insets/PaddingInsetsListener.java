/*
 * Adds system window insets onto chosen sides of a padding record and applies the record to the
 * view. It then hands the same insets and record on to an optional next listener, or returns the
 * insets unchanged.
 */
package app.insets;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PaddingInsetsListener implements OnApplyInsetsListener {

  public final boolean applyBottom;
  public final boolean applyStart;
  public final boolean applyEnd;
  @Nullable public final OnApplyInsetsListener nextListener;

  public PaddingInsetsListener(
          boolean applyBottom,
          boolean applyStart,
          boolean applyEnd,
          @Nullable OnApplyInsetsListener nextListener
  ) {
    this.applyBottom = applyBottom;
    this.applyStart = applyStart;
    this.applyEnd = applyEnd;
    this.nextListener = nextListener;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat insets, @NonNull InitialPadding initialPadding) {
    // Adds into the record in place rather than into a copy, so calling again with the same record
    // adds the inset again; for example, bottom 16 with a 48 inset becomes 64.
    if (applyBottom) {
      initialPadding.bottom += insets.getSystemWindowInsetBottom();
    }

    // In RTL layouts the start and end insets swap sides
    boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    if (applyStart) {
      if (isRtl) {
        initialPadding.right += insets.getSystemWindowInsetLeft();
      } else {
        initialPadding.left += insets.getSystemWindowInsetLeft();
      }
    }
    if (applyEnd) {
      if (isRtl) {
        initialPadding.left += insets.getSystemWindowInsetRight();
      } else {
        initialPadding.right += insets.getSystemWindowInsetRight();
      }
    }

    // The left and right fields are passed as the start and end padding.
    view.setPaddingRelative(
            initialPadding.left,
            initialPadding.top,
            initialPadding.right,
            initialPadding.bottom
    );

    if (nextListener != null) {
      return nextListener.onApplyWindowInsets(view, insets, initialPadding);
    }
    return insets;
  }

}
