/*
 * Handles the edit and delete buttons of a post's bottom sheet. Type 0 calls editPost and any
 * other type calls deletePost, each on the holder's delegate with the post ID, and the sheet is
 * dismissed after the call.
 */
package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View

class DialogActionClickListener(
    val holder: MyPostViewHolder,
    val postId: Int,
    val dialog: BottomSheetDialog,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val base = holder as MyPostViewHolder
                val pid = postId
                base.delegate.editPost(pid)
                dialog.dismiss()
            }

            else -> {
                val base = holder as MyPostViewHolder
                val pid = postId
                base.delegate.deletePost(pid)
                dialog.dismiss()
            }
        }
    }
}
