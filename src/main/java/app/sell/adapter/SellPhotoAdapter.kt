/*
 * Shows the photos attached to a sell post being edited, with a remove button on each. Each item
 * is an EditablePhoto. Photos with condition NEW are local URIs loaded through loadUri, and all
 * others are loaded as URL strings through ImageLoader with a placeholder. The remove button sends
 * action code 7 to MenuActionClickListener with the holder and the photo.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.holder.SellPhotoViewHolder
import app.sell.model.EditablePhoto
import app.sell.model.PhotoCondition
import app.ui.MenuActionClickListener
import app.ui.callback.CategoryCallback
import app.ui.callback.CategoryCallback as Function1Callback
import app.util.loadUri
import app.image.ImageLoader
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class SellPhotoAdapter(
    val delegate: CreateSellPostFragment,
    removeListener: CategoryCallback?
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = LambdaDiffCallback(
            areItemsTheSameDiff = ItemDiffCallback.eventIdCallback,
            areContentsTheSameDiff = ItemDiffCallback.eventContentCallback
        )
    }

    /**
     * Keeps the constructor's remove callback as a readable property. The aliased type name is the
     * same CategoryCallback type.
     */
    val removeListener: Function1Callback? = removeListener

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as SellPhotoViewHolder
        // Unlike the sibling adapters, there is no null check here, so every item must be a
        // non-null EditablePhoto.
        val item = getItem(position) as EditablePhoto
        with(viewHolder.binding) {
            // New photos are local content URIs, existing ones are remote URLs
            if (item.condition == PhotoCondition.NEW) {
                photoImage.loadUri(item.uri, viewHolder.itemView.context)
            } else {
                // Any condition other than NEW goes through ImageLoader, which receives the URI's
                // string form and shows placeholder_img while loading.
                ImageLoader.loadImage(photoImage, item.uri.toString(), R.drawable.placeholder_img, context = viewHolder.itemView.context)
            }
            // The listener gets the holder and the photo item, so the handler for code 7 knows
            // which photo to remove.
            removeButton.setOnClickListener(
                MenuActionClickListener(7, viewHolder, item)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sell_photo_item, parent, false)
        return SellPhotoViewHolder(view, delegate)
    }
}
