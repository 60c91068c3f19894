/*
 * Shows sale photos through Glide, with the look chosen by each holder's imageScreenType. The mode
 * given to the adapter is passed into every ImageScreenViewHolder the adapter creates. Items are
 * matched by SalePhotoVO id and compared by equality, so every item must be a SalePhotoVO. Taps on
 * an image go to a ClickDispatcher with kind 4 around the holder.
 */
package app.sell.adapter

import account.presentation.callbacks.ClickDispatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.delegate.ImageScreenDelegate
import app.sell.holder.ImageScreenViewHolder
import app.sell.model.ImageScreenType
import com.bumptech.glide.Glide
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO

class SalePhotoAdapter(
    val delegate: ImageScreenDelegate,
    val mode: ImageScreenType?
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = LambdaDiffCallback<Any>(
            { old, new -> (old as SalePhotoVO).id == (new as SalePhotoVO).id },
            { old, new -> old == new }
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as ImageScreenViewHolder
        val photo = getItem(position) as SalePhotoVO? ?: return

        with(viewHolder) {
            // SELL_DETAIL loads the small thumbnail and crops it to fill the view. Every other
            // mode, including a null mode, loads the medium image and fits it whole inside the
            // view.
            if (imageScreenType == ImageScreenType.SELL_DETAIL) {
                Glide.with(itemView.context)
                    .load(photo.thumbnailImgUrl)
                    .centerCrop()
                    .into(binding.imageView)
            } else {
                Glide.with(itemView.context)
                    .load(photo.mediumImgUrl)
                    .fitCenter()
                    .into(binding.imageView)
            }
            // The dispatcher gets the holder rather than the photo, so whatever handles kind 4
            // reads the current photo from the holder.
            binding.imageView.setOnClickListener(
                ClickDispatcher(viewHolder, 4)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_image_item, parent, false)
        return ImageScreenViewHolder(view, delegate, mode)
    }
}
