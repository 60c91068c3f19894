/*
 * Keeps a ChipGroup's selection controller in step with chips added to or removed from the group,
 * then passes each event on to the listener stored in originalListener. An added chip gets an id
 * if it has none, is registered by id, has its checked state applied and receives an internal
 * check listener. A removed chip loses that listener and is dropped from both the id map and the
 * checked set.
 */
package app.forms;

import app.insets.CheckableItem;

import compat.ViewHelpers;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

import listeners.ChipDelegate;

import selection.ChipController;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
   public ViewGroup.OnHierarchyChangeListener originalListener;
   public final ChipGroup chipGroup;

   public ChipGroupHierarchyListener(ChipGroup chipGroup) {
      this.chipGroup = chipGroup;
   }

   @Override
   public final void onChildViewAdded(View parent, View child) {
      if (parent == this.chipGroup && child instanceof Chip) {
         // An id of -1 (View.NO_ID) means unset. The id must be assigned first because the
         // controller's map is keyed by it.
         if (child.getId() == -1) {
            // Touches the helper class so its static state is initialised first.
            WeakHashMap viewMap = ViewHelpers.viewMap;
            child.setId(View.generateViewId());
         }

         ChipController controller = this.chipGroup.i;
         Chip chip = (Chip) child;
         ((HashMap) controller.chipsById).put(chip.getId(), chip);
         // A chip that is already checked when added goes through check, so the controller matches
         // what the view shows.
         if (chip.isChecked()) {
            controller.check(chip);
         }

         chip.setInternalOnCheckedChangeListener(new ChipDelegate(controller, 24));
      }

      // Forwarding happens for every child, including non-chips and events from other parents.
      ViewGroup.OnHierarchyChangeListener originalListener = this.originalListener;
      if (originalListener != null) {
         originalListener.onChildViewAdded(parent, child);
      }

   }

   @Override
   public final void onChildViewRemoved(View parent, View child) {
      if (parent == this.chipGroup && child instanceof Chip) {
         ChipController controller = this.chipGroup.i;
         CheckableItem chip = (Chip) child;
         controller.getClass();
         // The check listener is cleared before the map entries go, so later check changes on the
         // detached chip no longer reach the controller.
         chip.setInternalOnCheckedChangeListener(null);
         ((HashMap) controller.chipsById).remove(Integer.valueOf(chip.getId()));
         ((HashSet) controller.checkedIds).remove(chip.getId());
      }

      ViewGroup.OnHierarchyChangeListener originalListener = this.originalListener;
      if (originalListener != null) {
         originalListener.onChildViewRemoved(parent, child);
      }

   }
}
