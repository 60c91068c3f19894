/*
 * Handles taps on the parts of one reply row, choosing its behavior by the action code fixed at
 * construction. Code 0 opens the reply image, 1 and 2 open the author's profile, 3 starts a reply
 * to this reply, and any other code shows an edit/delete popup under the tapped view. These codes
 * differ from CommentMenuClickListener's, so whoever wires a view must use this class's numbering.
 * Navigation goes through the ReplyViewHolder's delegate, and the popup's items get
 * ReplyPopupClickListener instances.
 */
package buy.comment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

class ReplyMenuClickListener(
    val parent: ReplyViewHolder,
    val reply: CommentVO,
    val action: Int
) : View.OnClickListener {

    /**
     * Takes the reply first and the holder second, then delegates to the primary constructor.
     */
    constructor(reply: CommentVO, parent: ReplyViewHolder, action: Int) : this(parent, reply, action)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A null image URL is passed as an empty string rather than skipping the call.
                parent.delegate.openImageViewer(reply.mediumImgUrl ?: "")
            }

            1 -> {
                reply.user?.let { parent.delegate.openUserProfile(it) }
            }

            2 -> {
                reply.user?.let { parent.delegate.openUserProfile(it) }
            }

            3 -> {
                // A missing id becomes 0, and the name falls back from profile name to account
                // name to an empty string.
                parent.delegate.setupReplyMode(
                    commentId = reply.id ?: 0,
                    name = reply.user?.profile?.name ?: reply.user?.name ?: ""
                )
            }

            else -> {
                // The tapped view anchors the popup, so a null view throws here.
                val anchor = v!!
                val view = LayoutInflater.from(parent.itemView.context).inflate(R.layout.popup_edit_delete_r, null, false)

                // All three lookups must succeed, or a NullPointerException names the first
                // missing id.
                val _containerEdit = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.container_edit) as ConstraintLayout?
                if (_containerEdit != null) {

                    val _tvDelete = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_delete_r) as AppCompatTextView?
                    if (_tvDelete != null) {
                        val _tvEdit = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_edit_r) as AppCompatTextView?
                        if (_tvEdit != null) {

                            // -2 is WRAP_CONTENT. The cast requires popup_edit_delete_r's root to
                            // be a RelativeLayout.
                            val popupWindow = PopupWindow(view as RelativeLayout, -2, -2, false)

                            popupWindow.contentView = view
                            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                            popupWindow.isOutsideTouchable = true
                            popupWindow.isFocusable = true

                            val userId = parent.currentUserUuid
                            val owner = parent.ownerUuid

                            // Editing is only offered to the reply's owner
                            if (owner == userId) {
                                // This check runs only when the holder's currentUserUuid equals
                                // ownerUuid. Otherwise the edit item keeps the layout's own
                                // visibility.
                                if (reply.user?.uuid == owner) {
                                    _tvEdit.visibility = View.VISIBLE
                                } else
                                    _tvEdit.visibility = View.GONE
                            }

                            // To ReplyPopupClickListener, 0 means delete and 1 means edit, the
                            // reverse of CommentPopupClickListener's codes.
                            _tvDelete.setOnClickListener(ReplyPopupClickListener(parent, reply, popupWindow, 0))

                            _tvEdit.setOnClickListener(ReplyPopupClickListener(parent, reply, popupWindow, 1))

                            popupWindow.showAsDropDown(anchor)
                            // Leaves onClick after showing the popup; every failed lookup below
                            // throws instead.
                            return
                        } else
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_edit_r)))
                    } else
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_delete_r)))
                } else
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.container_edit)))
            }
        }
    }

}
