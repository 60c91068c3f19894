/*
 * Shows up to eight post cards, leaving all field binding to SellPostCardViewHolder.bind, which
 * receives the PostVO. Rows are matched by postUuidEquals and compared for content by postEquals.
 * Holders are built with the delegate, which the holder can use for card actions.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ItemEqualityFn as ItemDiffCallback
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.delegate.SellDelegate
import app.sell.holder.SellPostCardViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class SellPostAdapter(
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
        // For example, 20 posts show 8, 3 show 3 and an empty list shows none. Posts past the
        // eighth stay in the list and are never bound.
        return if (originalCount > 8) 8 else originalCount
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as SellPostCardViewHolder
        // A null item is skipped without calling bind.
        val post = getItem(position) as PostVO? ?: return

        viewHolder.bind(post)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_buy_drafted_item, parent, false)
        return SellPostCardViewHolder(view, delegate)
    }
}
