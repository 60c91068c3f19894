/*
 * Handles a tap on one category item. It reports the category id to the callback and rewires the
 * category dialog's button with a new CategoryOptionClickListener that carries that id, the
 * language and the photo URL. It then sends a CategorySelectedEvent to the sell view model. The
 * holder's delegate supplies the binding, the dialog and the view model, so these must exist when
 * the user taps.
 */
package app.sell.holder

import android.util.Log
import android.view.View
import com.google.android.material.button.MaterialButton
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import app.ui.callback.CategoryCallback as Function1Callback
import app.flow.CategoryOptionClickListener
import app.events.CategorySelectedEvent
import app.ui.callback.CategoryCallback as ItemSelectedCallback

class CategoryClickListener(
    onItemSelected: ItemSelectedCallback,
    val item: CategoryVO,
    val holder: SellPostImageViewHolder,
    val language: String?
) :
    View.OnClickListener {
    val onItemSelected: Function1Callback = onItemSelected

    override fun onClick(p0: View?) {
        onItemSelected.invoke(item.id.toInt())
        val catId = item.id.toInt()
        val langStringU = language ?: ""
        val image = item.photoUrl.toString()
        // The delegate's binding must be non-null at tap time, because the !! below throws
        // otherwise.
        val optListener = CategoryOptionClickListener(
            catId,
            holder.delegate.binding!!, langStringU, image,
            holder.delegate
        )
        val clBtn = holder.delegate.categoryDialogBinding.button as MaterialButton
        // The button's listener is replaced on every tap, so the dialog button always acts on the
        // category tapped last.
        clBtn.setOnClickListener(optListener)
        Log.d("SelectedCategoryID", "CategoryId = $catId")
        holder.delegate.sellViewModel.uploadSellImage(CategorySelectedEvent(catId))
    }
}
