/*
 * Handles taps on the parts of one comment row, choosing its behavior by the action code fixed at
 * construction. Code 0 shows an edit/delete popup under the tapped view, 1 toggles the reply list,
 * 2 opens the comment image, 3 and 4 open the author's profile, and any other code starts a reply.
 * All state comes from the CommentViewHolder it was built with, and all navigation goes through
 * that holder's delegate fragment. The popup's two items get CommentPopupClickListener instances,
 * which act on the user's choice.
 */
package buy.comment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

class CommentMenuClickListener(
    val holder: CommentViewHolder,
    val comment: CommentVO,
    val action: Int
) : View.OnClickListener {

    /**
     * Takes the comment first and the holder second, then delegates to the primary constructor, so
     * both argument orders build the same listener.
     */
    constructor(comment: CommentVO, holder: CommentViewHolder, action: Int) : this(holder, comment, action)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The tapped view is needed as the popup's drop-down anchor, so a null view throws
                // here.
                val anchor = v!!
                val userId = holder.currentUserId
                val owner = holder.commentOwnerId

                val view = LayoutInflater.from(holder.itemView.context).inflate(R.layout.popup_edit_delete, null, false)

                val deleteText = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_delete) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_delete)))
                val editText = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_edit) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_edit)))

                // -2 is WRAP_CONTENT for both width and height. The cast throws ClassCastException
                // unless popup_edit_delete's root is a RelativeLayout.
                val popupWindow = PopupWindow(view as RelativeLayout, -2, -2, false)
                popupWindow.contentView = view
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true

                // Editing is only offered to the comment's owner
                if (owner == userId) {
                    // This check runs only when the holder's currentUserId equals its
                    // commentOwnerId. Otherwise the edit item keeps the visibility the layout
                    // gives it.
                    if (comment.user?.uuid == owner) {
                        editText.visibility = View.VISIBLE
                    } else {
                        editText.visibility = View.GONE
                    }
                }

                // To CommentPopupClickListener, 0 means edit and 1 means delete. The same
                // popupWindow is handed to both so either item can dismiss it.
                editText.setOnClickListener(CommentPopupClickListener(holder, comment, popupWindow, 0))
                deleteText.setOnClickListener(CommentPopupClickListener(holder, comment, popupWindow, 1))

                popupWindow.showAsDropDown(anchor)
            }

            1 -> {
                // If the list is visible, it is hidden and the label changes. Otherwise the
                // list is shown first. Null replies count as 0.
                if (holder.binding.rvReplyBuyDetail.visibility == View.VISIBLE) {
                    holder.binding.rvReplyBuyDetail.visibility = View.GONE
                    // The show flag picks which label string updateReplyCount uses, so the label
                    // follows the list's new state.
                    holder.updateReplyCount(comment.replies?.size ?: 0, show = false)
                } else {
                    holder.binding.rvReplyBuyDetail.visibility = View.VISIBLE
                    holder.updateReplyCount(comment.replies?.size ?: 0, show = true)
                }
            }

            2 -> {
                holder.delegate.openImageViewer(comment.mediumImgUrl ?: "")
            }

            3 -> {
                // Codes 3 and 4 behave the same, and nothing happens when the comment has no user.
                comment.user?.let { holder.delegate.openUserProfile(it) }
            }

            4 -> {
                comment.user?.let { holder.delegate.openUserProfile(it) }
            }

            else -> {
                // A missing id becomes 0, and the name falls back from profile name to account
                // name to an empty string.
                holder.delegate.setupReplyMode(
                    commentId = comment.id ?: 0,
                    name = comment.user?.profile?.name ?: comment.user?.name ?: ""
                )
            }
        }
    }

}
