/*
 * Pages posts into a list where every row is a MyPostViewHolder inflated from item_my_post_list
 * and given the PostsDelegate. Posts are diffed by uuid for identity and by equality for content,
 * and binding just hands the post to the holder.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LambdaDiffCallback
import app.ui.MyPostViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.posts.PostsDelegate

class MyPostsAdapter(private val myPostsDelegate: PostsDelegate) :
    PagingDataAdapter<PostVO, RecyclerView.ViewHolder>(POST_DIFF_CALLBACK) {

    companion object {
        private val POST_DIFF_CALLBACK = LambdaDiffCallback(
            ItemDiffCallback.POST_ID_COMPARATOR,
            ItemDiffCallback.POST_CONTENT_COMPARATOR
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewHolder = (holder as MyPostViewHolder)
        // getItem gives null for a position whose page isn't loaded yet, and the holder then keeps
        // whatever it showed before.
        getItem(position)?.let { post ->
            viewHolder.bind(post)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_post_list, parent, false)
        return MyPostViewHolder(view, myPostsDelegate, false)
    }
}
