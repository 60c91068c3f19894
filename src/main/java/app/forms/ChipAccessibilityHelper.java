/*
 * Presents a Material Chip to accessibility services as virtual views: the chip body as id 0 and
 * its close icon as id 1. collectVirtualViews decides which ids exist. populateVirtualViewNode
 * fills in each node's description, bounds and actions.
 */
package app.forms;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import touchhelper.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
   public final Chip chip;

   public ChipAccessibilityHelper(Chip chip, Chip host) {
      super(host);
      this.chip = chip;
   }

   @Override
   public final void collectVirtualViews(ArrayList virtualViewIds) {
      // Id 0 is always present. Id 1 is added only when chip.c() returns true, the delegate
      // reports a visible close icon and chip.i_2 is non-null.
      virtualViewIds.add(0);
      Rect boundX = Chip.y;
      Chip chip = this.chip;
      if (chip.c()) {
         BuyDetailLoader delegate = chip.f;
         boolean hasCloseIcon = false;
         if (delegate != null && delegate.closeIconVisible) {
            hasCloseIcon = true;
         }

         if (hasCloseIcon && chip.i_2 != null) {
            virtualViewIds.add(1);
         }
      }
   }

   @Override
   public final void populateVirtualViewNode(int node, NodeInfoWrapper info) {
      CharSequence description;
      Chip chip;
      Rect bounds;
      AccessibilityNodeInfo nodeInfo;
      // Every id other than 1 gets an empty description and the bounds held in Chip.y.
      if (node != 1) {
         info.nodeInfo.setContentDescription("");
         nodeInfo = info.nodeInfo;
         bounds = Chip.y;
         nodeInfo.setBoundsInParent(bounds);
      } else {
         description = this.chip.getCloseIconContentDescription();
         chip = this.chip;
         Object object = description;
         // Without an explicit close-icon description, the chip text is formatted into string
         // resource 2131952097 and trimmed. Empty or null text is passed as "", so only the
         // template's own characters remain.
         if (description == null) {
            CharSequence text = chip.getText();
            object = text;
            if (TextUtils.isEmpty(text)) {
               object = "";
            }

            object = chip.getContext().getString(2131952097, object).trim();
         }

         info.nodeInfo.setContentDescription((CharSequence) object);
         nodeInfo = info.nodeInfo;
         // Only the close-icon node gets a click action, and its enabled state follows the chip's.
         bounds = Chip.a(this.chip);
         nodeInfo.setBoundsInParent(bounds);
         info.addAction(NodeAction.CLICK_ACTION);
         nodeInfo = info.nodeInfo;
         nodeInfo.setEnabled(this.chip.isEnabled());
      }

   }
}
