package app.insets;

import R.E_2;

import android.view.View;

public final class AttachRequestInsetsListener implements View.OnAttachStateChangeListener {

  @Override
  public void onViewAttachedToWindow(View view) {
    // Removes itself first so the call below runs only on the first attach.
    view.removeOnAttachStateChangeListener(this);
    E_2.c(view);
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
  }

}
