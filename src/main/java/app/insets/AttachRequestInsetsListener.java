/*
 * Asks for insets to be dispatched to a view again once it attaches to a window, removing itself
 * first so this happens only once.
 */
package app.insets;

import androidx.core.view.ViewCompat;

import android.view.View;

public final class AttachRequestInsetsListener implements View.OnAttachStateChangeListener {

  @Override
  public void onViewAttachedToWindow(View view) {
    view.removeOnAttachStateChangeListener(this);
    ViewCompat.requestApplyInsets(view);
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
  }

}
