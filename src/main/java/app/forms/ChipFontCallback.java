/*
 * Font callback shared by two kinds of target, chosen by type: 0 means a Chip, any other value a
 * TextWidthTracker. When called back, it either reapplies the chip's text so it is measured again,
 * or marks the tracker's text width stale and notifies its listener.
 */
package app.forms;

import app.insets.TextWidthListener;
import app.insets.TextWidthTracker;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends com.bumptech.glide.d_2 {
   public final int type;
   public final Object target;

   public ChipFontCallback(Object o, int i) {
      type = i;
      target = o;
   }

   private final void ignoreFontEvent(int reason) {
   }

   @Override
   public final void H(int i) {
      // Type 0 ignores this callback, while a tracker is still marked stale and notified.
      switch (type) {
      case 0:
         break;
      default:
         TextWidthTracker m = (TextWidthTracker) target;
         m.widthDirty = true;
         TextWidthListener l = (TextWidthListener) m.listenerRef.get();
         if (l != null) {
            l.onTextWidthChanged();
         }
         break;
      }
   }

   @Override
   public final void I(Typeface typeface, boolean isFallback) {
      switch (type) {
      case 0:
         Chip chip = (Chip) target;
         boolean utf16Support = chip.f.shouldDrawText;
         CharSequence charSequence = chip.f.text;
         // When shouldDrawText is false, the chip's own getText() is used instead of the
         // delegate's text.
         if (!utf16Support) {
            charSequence = chip.getText();
         }
         chip.setText(charSequence);
         // requestLayout and invalidate follow setText so the text is measured and drawn again
         // with the new typeface.
         chip.requestLayout();
         chip.invalidate();
         break;
      default:
         // A fallback typeface leaves the tracker untouched.
         if (!isFallback) {
            TextWidthTracker m = (TextWidthTracker) target;
            m.widthDirty = true;
            TextWidthListener l = (TextWidthListener) m.listenerRef.get();
            if (l != null) {
               l.onTextWidthChanged();
            }
         }
         break;
      }
   }
}
