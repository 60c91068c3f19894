/*
 * Routes taps on a post row and its close button. When the holder is not listing the user's own
 * posts, both modes open the options sheet. Otherwise mode 0 opens the post through the delegate
 * with true, and other modes do nothing.
 */
package app.ui

import android.view.View
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class PostItemClickListener(
    val holder: MySellPostViewHolder,
    val post: PostVO,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(
        view: View
    ) {
        when (mode) {
            0 -> {
                if (holder.isMyPosts.not()) {
                    // A post without a user passes 0 as the user uuid.
                    holder.showOptions(
                        post.uuid,
                        post.user?.uuid ?: 0
                    )
                } else {
                    holder.showPostOptions.openPost(
                        post.uuid,
                        post.user?.uuid ?: 0,
                        true
                    )
                }
            }

            else -> {
                if (holder.isMyPosts.not()) {
                    holder.showOptions(
                        post.uuid,
                        post.user?.uuid ?: 0
                    )
                }
            }
        }
    }
}
