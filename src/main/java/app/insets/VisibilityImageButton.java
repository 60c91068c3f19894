/*
 * Image button that remembers the last visibility set through setVisibility. setVisibilityInternal
 * with fromUser false changes the visibility without touching that record, so getUserSetVisibility
 * still reports what the caller last asked for.
 */
package app.insets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {

  public int userSetVisibility;

  public VisibilityImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // Applies the visibility; only records it when the caller set it
  public final void setVisibilityInternal(int visibility, boolean fromUser) {
    super.setVisibility(visibility);
    if (fromUser) {
      userSetVisibility = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return userSetVisibility;
  }

  @Override
  public void setVisibility(int visibility) {
    setVisibilityInternal(visibility, true);
  }

}
