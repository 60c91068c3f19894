/*
 * Acts on the reply popup. Code 0 asks to confirm deletion with the reply id and the holder's
 * adapter position at click time, any other code enters edit mode, and both then dismiss the
 * popup.
 */
package buy.comment

import android.view.View
import android.widget.PopupWindow
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

class ReplyPopupClickListener(
    val parent: ReplyViewHolder,
    val reply: CommentVO,
    val popup: PopupWindow,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                parent.delegate.showConfirmDialog(reply.id ?: 0, parent.adapterPosition)
                popup.dismiss()
            }

            else -> {
                parent.delegate.setupEditMode(
                    commentId = reply.id ?: 0,
                    description = reply.description ?: "",
                    thumbnailImgUrl = reply.thumbnailImgUrl
                )

                popup.dismiss()
            }
        }
    }
}
