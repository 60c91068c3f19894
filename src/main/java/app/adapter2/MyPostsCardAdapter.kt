/*
 * Pages posts into rows of MySellPostViewHolder inflated from item_my_sell_post_list with the
 * PostsDelegate, diffed by the BUY comparators (uuid for identity, equality for content).
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LambdaDiffCallback
import app.ui.MySellPostViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.posts.PostsDelegate

class MyPostsCardAdapter(private val myPostsDelegate: PostsDelegate) :
    PagingDataAdapter<PostVO, RecyclerView.ViewHolder>(CARD_DIFF_CALLBACK) {

    companion object {
        private val CARD_DIFF_CALLBACK = LambdaDiffCallback(
            ItemDiffCallback.BUY_POST_ID_COMPARATOR,
            ItemDiffCallback.BUY_POST_CONTENT_COMPARATOR
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder builds only this holder type; a position with
        // no loaded post leaves the holder unbound.
        val viewHolder = (holder as MySellPostViewHolder)
        getItem(position)?.let { post ->
            viewHolder.bind(post)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_sell_post_list, parent, false)
        return MySellPostViewHolder(view, myPostsDelegate, false)
    }

}
