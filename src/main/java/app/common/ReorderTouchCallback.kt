/*
 * Lets the user drag SellPhotoAdapter items to reorder them, with swiping off. Each move step
 * swaps two items in a copy of the current list and submits it. When the drag ends, clearView
 * resets the item view and passes the current list to removeListener, so the order is reported
 * only on release.
 */
package app.common

import android.util.Log
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.sell.adapter.SellPhotoAdapter
import com.peltebex.imyanmarmarket.R

class ReorderTouchCallback(
    private val adapter: SellPhotoAdapter,
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // With no swipe flags a swipe never starts, which is why onSwiped is empty.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The dragged photo takes the target's place; clearView reports the new order.
        val list = adapter.currentList.toMutableList()
        // Swaps rather than moves: dragging A over B in [A, B, C] gives [B, A, C].
        java.util.Collections.swap(list, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        adapter.submitList(list)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {

        val errorTextView = viewHolder.itemView

        // Elevation is restored only if a value was stored under this tag; clearing it keeps a
        // later drag from reusing it.
        val originalElevation = errorTextView.getTag(R.id.original_elevation) as? Float
        if (originalElevation != null) {
            ViewCompat.setElevation(errorTextView, originalElevation)
        }
        errorTextView.setTag(R.id.original_elevation, null)

        errorTextView.translationX = 0f
        errorTextView.translationY = 0f

        Log.d("ReOrderDebug", "clearView")

       finalizeReorder()
    }

    private fun finalizeReorder() {
        val newList = adapter.currentList.toList()

        Log.d("ReOrderDebug", "finalizeReorder: Calling onReorderComplete with list size ${newList.size}")


        // If removeListener is null, the new order is not reported anywhere.
        adapter.removeListener?.invoke(newList)
    }

}
