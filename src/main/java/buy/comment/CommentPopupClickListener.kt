/*
 * Acts on the popup that CommentMenuClickListener shows. Code 0 enters edit mode, any other code
 * asks to confirm deletion, and both then dismiss the popup.
 */
package buy.comment

import android.view.View
import android.widget.PopupWindow
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO

class CommentPopupClickListener(
    val holder: CommentViewHolder,
    val comment: CommentVO,
    val popup: PopupWindow,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                holder.delegate.setupEditMode(
                    commentId = comment.id ?: 0,
                    description = comment.description ?: "",
                    thumbnailImgUrl = comment.thumbnailImgUrl
                )

                popup.dismiss()
            }

            else -> {
                // adapterPosition is read at click time, so it can be RecyclerView.NO_POSITION
                // (-1) if the holder has no current position.
                holder.delegate.showConfirmDialog(comment.id ?: 0, holder.adapterPosition)
                popup.dismiss()
            }
        }
    }
}
