/*
 * Shows CarsDb listings in the sell detail as adpost cards, diffing them by listing id and binding
 * image, title and formatted price; a tap hands the listing to MenuActionClickListener.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.LambdaDiffCallback
import app.image.ImageLoader
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.holder.ImhAdPostViewHolder
import app.ui.MenuActionClickListener
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.domain.model.CarsListingVO
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment

/** The sell detail's CarsDb listings, at most 8; a tap opens the car (MenuActionClickListener kind 3). */
class CarsListingAdapter(
    val fragment: SellDetailFragment
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = LambdaDiffCallback<Any>(
            { old, new -> (old as CarsListingVO).id == (new as CarsListingVO).id },
            { old, new -> old == new }
        )
    }

    /**
     * Caps the rows at 8 though the list may hold more: 12 items show 8, 5 show 5.
     */
    override fun getItemCount(): Int = minOf(super.getItemCount(), 8)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as ImhAdPostViewHolder
        // A null item returns early, leaving the holder's earlier views and listener.
        val car = getItem(position) as CarsListingVO? ?: return
        with(viewHolder.binding) {
            // No images gives a null URL, so Glide shows the placeholder.
            ImageLoader.loadImage(coverImage, car.images?.firstOrNull()?.thumb, R.drawable.placeholder_img,
                context = viewHolder.itemView.context)
            title.text = car.title
            // A missing price shows as 0; %,d groups digits by the default locale, e.g. 1500000 as
            // 1,500,000.
            price.text = viewHolder.itemView.context.getString(R.string.price_format, "%,d".format(car.price ?: 0L))
        }
        viewHolder.itemView.setOnClickListener(MenuActionClickListener(3, this, car))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ImhAdPostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_adpost_item, parent, false))
}
