/*
 * Closes a post's bottom sheet and then opens the post. Type 0 treats the holder as a
 * MyPostViewHolder and opens with false; any other type treats it as a MySellPostViewHolder and
 * opens with true.
 */
package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View

class ConfirmDialogClickListener(
    val dialog: BottomSheetDialog,
    val holder: BasePostViewHolder,
    val postId: Int,
    val userId: Int,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val base = holder as MyPostViewHolder
                val dlg = dialog
                dlg.dismiss()
                base.delegate.openPost(postId, userId, false)
            }

            else -> {
                val base = holder as MySellPostViewHolder
                val dlg = dialog
                dlg.dismiss()
                base.showPostOptions.openPost(postId, userId, true)
            }
        }
    }
}
