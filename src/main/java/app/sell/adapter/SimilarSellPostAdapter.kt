/*
 * Shows up to eight similar posts as cards with a thumbnail, title, update date, optional discount
 * badge and formatted price. Rows are matched by postUuidEquals and compared by postEquals. A card
 * tap sends action code 8 to MenuActionClickListener with the holder and the post. Holders are
 * built with the delegate.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adapter.ItemEqualityFn as ItemDiffCallback
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.delegate.SellDelegate
import app.sell.holder.SellListCardViewHolder
import app.ui.MenuActionClickListener
import app.date.DateFormatter
import app.image.ImageLoader
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SimilarSellPostAdapter(
    val delegate: SellDelegate
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = LambdaDiffCallback(
            ItemDiffCallback.postUuidEquals,
            ItemDiffCallback.postEquals
        )
    }

    // Show at most 8 items
    override fun getItemCount(): Int {
        val originalCount = super.getItemCount()
        // For example, 15 similar posts show 8, and 4 show all 4.
        return if (originalCount > 8) 8 else originalCount
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as SellListCardViewHolder
        val post = getItem(position) as PostVO? ?: return

        with(viewHolder.binding) {
            // The first photo's thumbnail is used when the post has any photos. A null or empty
            // photo list passes null, with bg_camera as the placeholder.
            ImageLoader.loadImage(coverImage,
                if (!post.salePhotos.isNullOrEmpty()) post.salePhotos!!.first().thumbnailImgUrl else null,
                R.drawable.bg_camera, context = viewHolder.itemView.context
            )
            title.text = post.title
            updatedAt.text =
                DateFormatter(viewHolder.itemView.context, 12).format(post.updatedAt)
            // A null isPromotion counts as no promotion, which hides both the container and the
            // percent.
            val isPromotion = post.isPromotion == true
            promoContainer.isVisible = isPromotion
            promoPercent.isVisible = isPromotion
            if (isPromotion) {
                // For example, a discount rate of 15 shows as "-15%". The text is set only when
                // the badge is visible.
                promoPercent.text = "-" + post.promotion?.discountRate + "%"
            }
            // US symbols keep comma grouping whatever the device locale, so 1250000 formats as
            // "1,250,000".
            val formatter = DecimalFormat("#,###,###", DecimalFormatSymbols(Locale.US))
            val formattedPrice = formatter.format(post.price)
            // The grouped number is inserted into the price_format string resource.
            price.text = viewHolder.itemView.context.getString(R.string.price_format, formattedPrice)
        }
        // The listener is set on the whole card and gets the holder and the post.
        viewHolder.itemView.setOnClickListener(
            MenuActionClickListener(8, viewHolder, post)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sell_card_list_item, parent, false)
        return SellListCardViewHolder(view, delegate)
    }
}
