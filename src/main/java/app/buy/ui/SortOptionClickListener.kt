/*
 * Applies one of two comment sort choices from a bottom sheet. It records the choice on the
 * fragment and relabels the sort text. It then marks the chosen option by enabling its icon and
 * disabling the other, reloads the post's comments and closes the sheet.
 */
package app.buy.ui

import android.view.View
import app.ui.binding.SortIconsBinding as ButtonImageBinding
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as AppDialog
import enums.CommentFilter as LoadState

class SortOptionClickListener(
    val fragment: BuyDetailFragment,
    val dialogBinding: ButtonImageBinding,
    val dialog: AppDialog,
    val mode: Int  // 0 = newest, otherwise all
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Newest first
                fragment.commentFilter = LoadState.FIRST
                // sortOrder must be set before fetchComments, which reads it back from the
                // fragment; commentFilter is reset to FIRST for either choice.
                fragment.sortOrder = "newest"
                fragment.binding.tvSortBuyDetail.text = fragment.getString(2131951871)
                dialogBinding.ivNewestSelected.isEnabled = true
                dialogBinding.ivAllSelected.isEnabled = false
                fragment.buyViewModel.fetchComments(
                    fragment.navArgs.postId,
                    fragment.sortOrder
                )
                dialog.dismiss()
            }
            else -> {
                // All
                fragment.commentFilter = LoadState.FIRST
                fragment.sortOrder = "all"
                fragment.binding.tvSortBuyDetail.text = fragment.getString(2131951723)
                // After either branch, exactly one indicator is enabled, so the sheet shows a
                // single selected option.
                dialogBinding.ivNewestSelected.isEnabled = false
                dialogBinding.ivAllSelected.isEnabled = true
                fragment.buyViewModel.fetchComments(
                    fragment.navArgs.postId,
                    fragment.sortOrder
                )
                dialog.dismiss()
            }
        }
    }
}
