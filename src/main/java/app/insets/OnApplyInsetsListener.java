package app.insets;

import R.x0_2;

import android.view.View;

/**
 * Each listener may change the padding in place before handing it on.
 */
public interface OnApplyInsetsListener {

  x0_2 onApplyWindowInsets(View view, x0_2 insets, InitialPadding initialPadding);
}
