/*
 * Pages a mixed list of posts, each row picking its layout from its post. Posts with a
 * sellerLocation get item_my_sell_post_list and MySellPostViewHolder with the sell delegate; all
 * others get item_my_post_list and MyPostViewHolder with the buy delegate. Both holders are built
 * with true as the third argument and bound through BasePostViewHolder.bind. After binding, the
 * row's settings button gets ic_setting_off, and posts are diffed by uuid and equality.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LambdaDiffCallback
import app.ui.BasePostViewHolder
import app.ui.MyPostViewHolder
import app.ui.MySellPostViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.posts.PostsDelegate

class SellBuyPostsAdapter(private val mySellPostsDelegate: PostsDelegate, private val myBuyPostsDelegate: PostsDelegate) :
    PagingDataAdapter<PostVO, RecyclerView.ViewHolder>(SELL_BUY_DIFF_CALLBACK) {

    companion object {
        private val SELL_BUY_DIFF_CALLBACK = LambdaDiffCallback(
            ItemDiffCallback.SELL_POST_ID_COMPARATOR,
            ItemDiffCallback.SELL_POST_CONTENT_COMPARATOR
        )
    }

    override fun getItemViewType(position: Int): Int {
        val post = getItem(position)
        // A null post (not loaded yet) or one without sellerLocation gives type 2; a post with
        // sellerLocation set gives type 1 and the sell card.
        return if (post?.sellerLocation == null) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as BasePostViewHolder)
        getItem(position)?.let { post ->
            viewHolder.bind(post)
            // Matches the exact runtime class, so a subclass of either holder falls to the else
            // branch and throws; each layout names its button by a different id.
            when (viewHolder.javaClass) {
                MySellPostViewHolder::class.java -> {
                    viewHolder.itemView.findViewById<AppCompatImageButton>(R.id.action_button)
                        .setImageResource(R.drawable.ic_setting_off)
                }

                MyPostViewHolder::class.java -> {
                    viewHolder.itemView.findViewById<AppCompatImageButton>(R.id.popup_menu)
                        .setImageResource(R.drawable.ic_setting_off)
                }

                else -> throw IllegalArgumentException("Invalid view type")
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_sell_post_list, parent, false)
            MySellPostViewHolder(view, mySellPostsDelegate, true)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_post_list, parent, false)
            MyPostViewHolder(view, myBuyPostsDelegate, true)
        }
    }

}
