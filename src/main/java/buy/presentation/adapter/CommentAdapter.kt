/*
 * Binds comment rows for a BuyDetailFragment, and each row holds its own nested list of replies.
 * onCreateViewHolder builds a CommentViewHolder from the fragment and the two user ids.
 * onBindViewHolder fills that holder from a CommentVO, wires tap listeners, and attaches a fresh
 * ReplyAdapter for the comment's replies. The only state kept across binds is expandedReplies,
 * which lets an expanded reply list survive view recycling.
 */
package buy.presentation.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BuyCommentAdapter
import app.adapter.LambdaDiffCallback
import app.image.ImageLoader
import app.parcel.BaseViewHolder
import app.date.DateFormatter
import buy.comment.CommentMenuClickListener
import buy.comment.CommentViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

class CommentAdapter(
    private val delegate: BuyDetailFragment,
    private val currentUserUuid: Int,
    private val ownerUuid: Int
) : BuyCommentAdapter<Any>(COMMENT_DIFF as LambdaDiffCallback<Any>) {

    /**
     * Ids of comments whose replies were left expanded. They are keyed by id rather than position,
     * so the state follows the comment when rows are recycled or diffed. The element type is
     * nullable, so all comments with a null id share one entry.
     */
    private val expandedReplies = mutableSetOf<Int?>()

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_detail, parent, false)
        return CommentViewHolder(view, delegate, currentUserUuid, ownerUuid)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    public override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as CommentViewHolder
        // A null item returns before any binding, so a reused view keeps what it showed before.
        val item = (getItem(position) as CommentVO?) ?: return
        val user = item.user
        // Prefers the profile name, then the account name, then an empty string. For example, a
        // user with no profile and account name "abc" shows "abc".
        val _name = if(user != null && user.profile != null && user.profile?.name != null) {
            user.profile?.name!!
        } else {
            item.user?.name ?: ""
        }
        with(viewHolder.binding) {
            tvName.text = _name
            if(item.description.isNullOrEmpty()) {
                layoutComment.setBackgroundColor(Color.TRANSPARENT)
                tvDescriptionComment.visibility = View.GONE
            } else {
                layoutComment.setBackgroundResource(R.drawable.friends_rounded_corner)
                tvDescriptionComment.visibility = View.VISIBLE
                tvDescriptionComment.text = item.description
            }

            val currentDate = item.createdAt
            val formatter = DateFormatter(viewHolder.itemView.context, 12)
            val formattedDate = formatter.format(currentDate)
            tvDateComment.text = formattedDate
            val updatedStatus = item.updatedStatus
            // Only an updatedStatus of exactly 0 hides the state label; null, 1 or any other value
            // shows it.
            if(updatedStatus == null || updatedStatus != 0) {
                tvStateComment.visibility = View.VISIBLE
            } else {
                tvStateComment.visibility = View.GONE
            }
            ImageLoader.loadImage(
                ivCoverComment,
                item.user?.profile?.thumbnailImgUrl,
                R.drawable.profile_placeholder,
                transform = app.image.transform.CropTransform.CIRCLE,
                context = viewHolder.itemView.context
            )
            ImageLoader.loadImage(
                ivItemComment,
                item.thumbnailImgUrl, 0,
                context = viewHolder.itemView.context
            )
            // A comment without a photo shows none.
            ivItemComment.visibility = if (item.thumbnailImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Each tappable view gets a CommentMenuClickListener built from the same holder and
            // item, with its own int code.
            ivItemComment.setOnClickListener(CommentMenuClickListener(viewHolder, item, 2))
            ivCoverComment.setOnClickListener(CommentMenuClickListener(item, viewHolder, 3))
            tvName.setOnClickListener(CommentMenuClickListener(item, viewHolder, 4))
            btnReply.setOnClickListener(CommentMenuClickListener(viewHolder, item, 5))

            // The replies show expanded when they were left expanded for this comment's id, not
            // for the comment the reused view last showed.
            val isReplyExpanded = item.id in expandedReplies
            // A new reply adapter is built on every bind, so reply rows always get this comment's
            // author as parentAuthorUuid, or 0 when the comment has no user.
            val replyAdapter = ReplyAdapter(
                delegate = viewHolder.delegate,
                currentUserUuid = viewHolder.currentUserId,
                ownerUuid = viewHolder.commentOwnerId,
                parentAuthorUuid = item.user?.uuid ?: 0,
            )
            rvReplyBuyDetail.adapter = replyAdapter
            rvReplyBuyDetail.layoutManager = LinearLayoutManager(viewHolder.itemView.context)
            val replies = item.replies ?: emptyList()
            val hasRepliesData = replies.isNotEmpty()
            val isReplyButtonAvailable = hasRepliesData

            tvViewReplyComment.visibility = if(isReplyButtonAvailable) View.VISIBLE else View.GONE

            // With no replies the fresh adapter stays empty and updateReplyCount is not called;
            // the view-replies toggle is already hidden above.
            if(hasRepliesData) {
                replyAdapter.submitList(replies)
                viewHolder.updateReplyCount(
                    replies.size,
                    isReplyExpanded
                )
            }

            rvReplyBuyDetail.visibility = if(isReplyExpanded) View.VISIBLE else View.GONE
            // The listener runs first and the list's visibility is read afterwards, so the set
            // records whatever state that call left: visible adds the id, anything else removes
            // it.
            tvViewReplyComment.setOnClickListener { v ->
                CommentMenuClickListener(viewHolder, item, 1).onClick(v)
                if (rvReplyBuyDetail.visibility == View.VISIBLE) expandedReplies.add(item.id) else expandedReplies.remove(item.id)
            }

            // show or hide option menu
            if(viewHolder.commentOwnerId == viewHolder.currentUserId) {
                // The option button shows when the holder's commentOwnerId equals the viewer's id,
                // or when the viewer wrote this comment; otherwise it is hidden.
                btnOptionComment.visibility = View.VISIBLE
            } else if(item.user != null && item.user?.uuid == viewHolder.currentUserId) {
                btnOptionComment.visibility = View.VISIBLE
            } else {
                btnOptionComment.visibility = View.GONE
            }
            btnOptionComment.setOnClickListener(CommentMenuClickListener(viewHolder, item, 0))
        }
    }

    companion object {
        /**
         * Rows count as the same item when their ids match, and as unchanged only when the whole
         * CommentVO is equal, so any field change rebinds the row.
         */
        val COMMENT_DIFF = LambdaDiffCallback(
            ItemDiffCallbacks.COMMENT_ID_DIFF,
            ItemDiffCallbacks.COMMENT_CONTENT_DIFF
        )
    }
}
