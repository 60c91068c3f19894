/*
 * Shows the full list of posts with no cap, built on BuyCommentAdapter with an
 * ItemIdentityDiffCallback that uses postUuidEquals and postEquals. It reuses
 * SellPostCardViewHolder and its bind, so cards look and act like SellPostAdapter's but are
 * inflated from a different layout.
 */
package app.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BuyCommentAdapter
import app.adapter.ItemEqualityFn
import app.adapter.ItemIdentityDiffCallback
import app.parcel.BaseViewHolder
import app.sell.delegate.SellDelegate
import app.sell.holder.SellPostCardViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class SellPostListAdapter(
    val sellDelegate: SellDelegate
) : BuyCommentAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = ItemIdentityDiffCallback(
            ItemEqualityFn.postUuidEquals,
            ItemEqualityFn.postEquals
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as SellPostCardViewHolder
        // Null items are skipped. Every non-null item must be a PostVO for the cast to succeed.
        val post = getItem(position) as PostVO? ?: return

        viewHolder.bind(post)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // This uses the list-item layout, while SellPostAdapter uses the drafted-item layout, and
        // both feed the same holder type.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_buy_sell_list_item, parent, false)
        return SellPostCardViewHolder(view, sellDelegate)
    }
}
