/*
 * Binds ImhPostVO items into ad post cards showing a cover thumbnail, title, location, type and
 * price, and shows no more than eight rows. The diff callback treats two items as the same row
 * when their postId matches, and as unchanged when they are equal. Every item must be an
 * ImhPostVO, because both the diff callback and onBindViewHolder cast to it. Each card's click
 * goes to a MenuActionClickListener with action code 4, built from the adapter itself rather than
 * the holder.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.holder.ImhAdPostViewHolder
import app.ui.MenuActionClickListener
import app.image.ImageLoader
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.domain.model.ImhPostVO
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment

class ImhAdPostAdapter(
    val imhAdPostDelegate: SellDetailFragment
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        /**
         * Items count as the same row by postId alone, so an edited post keeps its row and is only
         * rebound when the equality check fails.
         */
        val diffCallback = LambdaDiffCallback<Any>(
            { old, new -> (old as ImhPostVO).postId == (new as ImhPostVO).postId },
            { old, new -> old == new }
        )
    }

    override fun getItemCount(): Int {
        val originalCount = super.getItemCount()
        // The row count is capped at eight: a list of 12 posts shows 8, and a list of 5 shows all
        // 5. Extra items stay in the list but are never bound.
        return if (originalCount > 8) 8 else originalCount
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as ImhAdPostViewHolder
        // A null item returns before any view is touched.
        val imhPost = getItem(position) as ImhPostVO? ?: return

        with(viewHolder.binding) {
            ImageLoader.loadImage(coverImage,
                imhPost.postPhotoThumbnailPath,
                R.drawable.placeholder_img,
                context = viewHolder.itemView.context
            )
            title.text = imhPost.postTitle
            // Township comes before region, joined by a bar with no spaces, for example
            // "TownshipA|RegionB".
            location.text = "${imhPost.postTownshipName}|${imhPost.postRegionName}"
            type.text = imhPost.postTypeName
            price.text = imhPost.postPrice
        }
        // Unlike the other adapters, this passes the adapter rather than the view holder to the
        // listener, along with the bound post.
        viewHolder.itemView.setOnClickListener(
            MenuActionClickListener(4, this, imhPost)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adpost_item, parent, false)
        return ImhAdPostViewHolder(view)
    }
}
