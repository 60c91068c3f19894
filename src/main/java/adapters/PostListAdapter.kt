/*
 * Shows paged PostVO items in two row kinds. getItemViewType sorts each post by sellerLocation,
 * onCreateViewHolder builds the matching holder with its delegate, and onBindViewHolder binds the
 * post through that holder. Diffing uses the uuid and content callbacks from ItemDiffCallbacks.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.adapter.LambdaDiffCallback
import app.buy.BuyActionListener
import app.parcel.BaseViewHolder
import app.sell.delegate.SellDelegate
import app.sell.holder.SellPostCardViewHolder
import buy.comment.PostViewHolder
import buy.presentation.adapter.ItemDiffCallbacks
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

/**
 * The feed of all posts: sell posts (those with a seller location) as sell cards, the others as buy
 * post rows.
 */
class PostListAdapter(val sellDelegate: SellDelegate, val buyDelegate: BuyActionListener) :
    PagingDataAdapter<PostVO, BaseViewHolder>(
        LambdaDiffCallback(ItemDiffCallbacks.POST_UUID_DIFF, ItemDiffCallbacks.POST_CONTENT_DIFF)
    ) {

    /**
     * A null item, such as a paging placeholder, gives a null sellerLocation and therefore type 2.
     * So a post with sellerLocation set gives 1, and a null item gives 2.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position)?.sellerLocation == null) 2 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only viewType 1 gets a sell card; any other value falls to PostViewHolder.
        return if (viewType == 1) {
            SellPostCardViewHolder(inflater.inflate(R.layout.layout_buy_sell_list_item, parent, false), sellDelegate)
        } else {
            PostViewHolder(inflater.inflate(R.layout.item_comment_post, parent, false), buyDelegate)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A null item is not bound, so the holder keeps its previous content.
        val post = getItem(position) ?: return
        // The cast holds only because onCreateViewHolder creates just these two holder types.
        if (holder is SellPostCardViewHolder) holder.bind(post) else (holder as PostViewHolder).bind(post)
    }
}
