/*
 * Margin-aware layout params for chips, built from a size, from XML attributes or from existing
 * params. All three constructors only delegate to MarginLayoutParams.
 */
package app.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChipLayoutParams extends ViewGroup.MarginLayoutParams {
   public ChipLayoutParams(int width, int height) {
      super(width, height);
   }

   public ChipLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ChipLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
