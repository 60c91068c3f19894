/*
 * Shows a strip of sale photo thumbnails in which at most one position is marked as selected.
 * onBindViewHolder sets itemView.isSelected from selectedPosition, so state-based drawables can
 * show the highlight. setSelectedPosition is the only writer, and it rebinds both the previous row
 * and the new row. Thumbnail taps go to a ClickDispatcher with kind 5.
 */
package app.sell.adapter

import account.presentation.callbacks.ClickDispatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.delegate.ImageScreenDelegate
import app.sell.holder.PhotoViewHolder
import app.image.ImageLoader
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO

class SalePhotoSelectionAdapter(
    val delegate: ImageScreenDelegate
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = LambdaDiffCallback<Any>(
            { old, new -> (old as SalePhotoVO).id == (new as SalePhotoVO).id },
            { old, new -> old == new }
        )
    }

    /**
     * Stores an adapter position, not a photo id; NO_POSITION means no photo is highlighted.
     * Only setSelectedPosition writes it, and it redraws the affected rows.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        private set

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as PhotoViewHolder
        val photo = getItem(position) as SalePhotoVO? ?: return
        // The comparison uses the index. If the list shifts after a selection, the highlight stays
        // on the index until setSelectedPosition is called again.
        val isSelected = selectedPosition == position

        viewHolder.itemView.isSelected = isSelected
        with(viewHolder.binding) {
            ImageLoader.loadImage(imageView, photo.thumbnailImgUrl, R.drawable.bg_camera, context = viewHolder.itemView.context)
            // ClickDispatcher kind 5: the delegate selects the holder's photo.
            imageView.setOnClickListener(
                ClickDispatcher(viewHolder, 5)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
        return PhotoViewHolder(view, delegate)
    }

    /**
     * For example, with 2 selected, calling it with 5 rebinds rows 2 and 5. Calling it with
     * NO_POSITION rebinds only row 2. Calling it with the current index rebinds that row twice.
     */
    fun setSelectedPosition(position: Int) {
        val previousSelected = selectedPosition
        selectedPosition = position
        // Rows are notified only for real positions, so clearing a selection or setting one for
        // the first time touches only one row.
        if (previousSelected != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousSelected)
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition)
        }
    }
}
