/*
 * Supplies view outlines for two view types chosen by kind: 0 for a Chip, any other value for a
 * CircleImageView. getOutline only dispatches to the matching private method.
 */
package app.forms;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
   public final int kind;
   public final View view;

   public ShapeOutlineProvider(View view, int kind) {
       this.kind = kind;
       this.view = view;
   }

   private final void getOutlineOld(View view, Outline outline) {
      CircleImageView circleImageView = (CircleImageView) this.view;
      // When u is set, the background's outline is used. Otherwise the float rect c is rounded
      // outward and given a corner radius of half its width, so a 96-pixel-wide rect gets radius
      // 48, a circle when square.
      if (circleImageView.u) {
         BACKGROUND.getOutline(view, outline);
      } else {
         Rect rect = new Rect();
         circleImageView.c.roundOut(rect);
         outline.setRoundRect(rect, rect.width() / 2.0F);
      }
   }

   private final void getOutlineChip(View view, Outline outline) {
      BuyDetailLoader delegate = ((Chip) this.view).f;
      if (delegate != null) {
         delegate.getOutline(outline);
      } else {
         // With no delegate, the outline is made fully transparent.
         outline.setAlpha(0.0F);
      }
   }

   @Override
   public final void getOutline(View view, Outline outline) {
       switch (kind) {
       case 0:
           getOutlineChip(view, outline);
           break;
       default:
           getOutlineOld(view, outline);
       }
   }
}
