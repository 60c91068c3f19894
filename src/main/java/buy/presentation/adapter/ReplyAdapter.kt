/*
 * Binds the reply rows nested under one comment. The adapter receives the fragment, the viewer's
 * id, an owner id and the parent comment's author id. onCreateViewHolder copies all four into
 * every ReplyViewHolder, and onBindViewHolder reads the ids back from the holder. Each row shows
 * the author's name and avatar, an optional attached image, the reply text with a styled, tappable
 * parent name in front, and an option button for certain users.
 */
package buy.presentation.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.LambdaDiffCallback
import androidx.core.content.ContextCompat as ColorResolver
import app.flow2.ActionSpan
import app.image.transform.CropTransform
import app.image.ImageLoader
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.date.DateFormatter
import buy.comment.ParentSpanActions
import buy.comment.ReplyMenuClickListener
import buy.comment.ReplyViewHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

class ReplyAdapter(
    private val delegate: BuyDetailFragment,
    private val currentUserUuid: Int,
    private val ownerUuid: Int,
    private val parentAuthorUuid: Int
) : SellDetailAdapter<Any>(REPLY_DIFF as LambdaDiffCallback<Any>) {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reply_detail, parent, false)
        return ReplyViewHolder(
            itemView = view,
            fragment = delegate,
            currentUserUuid = currentUserUuid,
            ownerUuid = ownerUuid,
            parentAuthorUuid = parentAuthorUuid
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as ReplyViewHolder
        val item = (getItem(position) as CommentVO?) ?: return
        // Same name order as for comments: profile name, then account name, then an empty string.
        val _username = if(item.user != null && item.user?.profile != null && item.user?.profile?.name != null) {
            item.user?.profile?.name!!
        } else {
            item.user?.name ?: ""
        }
        with(viewHolder.binding) {
            tvName.text = _username
            val parentAuthorName = item.parentUserName ?: ""
            tvDescriptionReply.apply {
                // An empty or null description hides the text view and clears the rounded
                // background; the span work below then does not run.
                if(item.description.isNullOrEmpty()) {
                    layoutReply.setBackgroundColor(Color.TRANSPARENT)
                    tvDescriptionReply.visibility = View.GONE
                } else {
                    layoutReply.setBackgroundResource(R.drawable.friends_rounded_corner)
                    tvDescriptionReply.visibility = View.VISIBLE
                    val itemContext = viewHolder.itemView.context
                    val parentSpanActions = ParentSpanActions(holder = viewHolder, parent = item)
                    // show the parent user name in bold, coloured and clickable
                    val parentNameText = parentAuthorName.toString()
                    val length = parentNameText.length
                    // Four spans cover the whole parent name: bold, an ActionSpan with code 0, the
                    // primary colour, and an ActionSpan with code 1. Both ActionSpans share one
                    // ParentSpanActions for this reply. For a name "abc" they cover characters 0
                    // to 3.
                    val startText = SpannableString(parentNameText)
                    startText.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    startText.setSpan(ActionSpan(parentSpanActions, 0), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val color = ColorResolver.getColor(itemContext, R.color.colorPrimary)
                    startText.setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    startText.setSpan(ActionSpan(parentSpanActions, 1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // When the reply's author is the parent comment's author, the text is the bare
                    // description. Otherwise it becomes the styled name, a space and the
                    // description, so "abc" and "ok" give "abc ok" with only "abc" styled.
                    text = if (item.user != null && viewHolder.parentAuthorUuid==item.user?.uuid){
                        item.description
                    } else {
                        // concat parent and description
                        TextUtils.concat(startText, " ", item.description)
                    }
                    // LinkMovementMethod passes taps on the text to its clickable spans.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            val currentDate = item.createdAt
            val formatter = DateFormatter(viewHolder.itemView.context, 12)
            val formattedDate = formatter.format(currentDate)
            tvDateReply.text = formattedDate
            val updatedStatus = item.updatedStatus
            // Only an updatedStatus of exactly 0 hides the state label; null or any other value
            // shows it.
            if(updatedStatus == null || updatedStatus != 0) {
                tvStateReply.visibility = View.VISIBLE
            } else {
                tvStateReply.visibility = View.GONE
            }

            // profile picture
            val photoUrl = if (item.user?.profile != null) item.user?.profile?.thumbnailImgUrl else null
            // photoUrl is null when there is no user or no profile; profile_placeholder serves as
            // both placeholder and error image.
            ImageLoader.loadImage(
                imageView = ivCoverReply,
                imageUrl = photoUrl,
                errorImage = R.drawable.profile_placeholder,
                placeholder = R.drawable.profile_placeholder,
                transform = CropTransform.DEFAULT,
                context = viewHolder.itemView.context
            )
            // attached image
            ImageLoader.loadImage(
                imageView = ivItemReply,
                imageUrl = item.thumbnailImgUrl, placeholder = 0,
                context = viewHolder.itemView.context
            )
            // The load call above runs either way, but the view stays hidden when the reply has no
            // thumbnail URL.
            ivItemReply.visibility = if (item.thumbnailImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Each tappable view gets a ReplyMenuClickListener built from the same holder and
            // item, with its own int code from 0 to 4.
            ivItemReply.setOnClickListener(ReplyMenuClickListener(viewHolder, item, 0))
            ivCoverReply.setOnClickListener(ReplyMenuClickListener(item, viewHolder, 1))
            tvName.setOnClickListener(ReplyMenuClickListener(item, viewHolder, 2))
            btnReply.setOnClickListener(ReplyMenuClickListener(viewHolder, item, 3))

            // show or hide option menu
            if(viewHolder.ownerUuid == viewHolder.currentUserUuid) {
                // Shown when the holder's ownerUuid equals the viewer's id, or when the viewer
                // wrote this reply.
                btnOptionReply.visibility = View.VISIBLE
            } else if (item.user != null && item.user?.uuid == viewHolder.currentUserUuid) {
                btnOptionReply.visibility = View.VISIBLE
            } else {
                // hide on other users' replies
                btnOptionReply.visibility = View.GONE
            }
            btnOptionReply.setOnClickListener(ReplyMenuClickListener(viewHolder, item, 4))
        }
    }

    companion object {
        /**
         * Replies match by id and count as unchanged only when the whole CommentVO is equal.
         */
        val REPLY_DIFF = LambdaDiffCallback(
            ItemDiffCallbacks.REPLY_ID_DIFF,
            ItemDiffCallbacks.REPLY_CONTENT_DIFF
        )
    }
}
