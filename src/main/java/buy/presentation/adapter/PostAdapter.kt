/*
 * Shows post rows. onCreateViewHolder inflates item_comment_post into a PostViewHolder that keeps
 * the BuyActionListener, and onBindViewHolder hands each non-null PostVO to that holder's bind, so
 * all view work lives in the holder.
 */
package buy.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BuyCommentAdapter
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import buy.comment.PostViewHolder
import app.buy.BuyActionListener
import app.adapter.ItemEqualityFn
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class PostAdapter(
    private val buyDelegate: BuyActionListener,
) : BuyCommentAdapter<Any>(POST_DIFF) {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_post, parent, false)
        return PostViewHolder(view, buyDelegate)
    }

    @SuppressLint("SetTextI18n")
    public override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as PostViewHolder
        // A null item returns without binding, leaving the recycled view as it was.
        val item = (getItem(position) as PostVO?) ?: return
        viewHolder.bind(item)
    }

    companion object {
        val POST_DIFF = LambdaDiffCallback(
            ItemEqualityFn.postUuidEquals,
            ItemEqualityFn.postEquals
        )
    }
}
