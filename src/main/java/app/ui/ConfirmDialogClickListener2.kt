/*
 * Handles taps in the post options sheet: mode 0 asks the holder's delegate to edit the post, any
 * other mode asks it to delete the post, and the dialog is dismissed in both cases.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConfirmDialogClickListener2(
    val holder: MySellPostViewHolder,
    val postUuid: Int,
    val dialog: BottomSheetDialog,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(
        v: View
    ) {
        when (mode) {
            0 -> {
                holder.showPostOptions.editPost(postUuid)
                dialog.dismiss()
            }
            else -> {
                holder.showPostOptions.deletePost(postUuid)
                dialog.dismiss()
            }
        }
    }
}
