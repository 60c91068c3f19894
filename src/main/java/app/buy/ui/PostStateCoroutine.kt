/*
 * Drives the comment send flow of the buy detail screen from a ResultBase event. LoadingEvent
 * disables the send button and shows one "Posting..." toast, and the commentsLoading flag keeps
 * repeated loading events from queuing more toasts. Success and failure both clear that flag, drop
 * pending handler posts, cancel the toast and re-enable the button, so a later send can show the
 * toast again.
 */
package app.buy.ui

import android.widget.Toast
import app.dialog.DialogHelper
import enums.PostMode
import app.result.FailedResult
import app.result.LoadingEvent
import app.result.ResultBase
import app.result.SuccessResult
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

suspend fun postState(event: ResultBase, fragment: BuyDetailFragment) {
    when {
        event == LoadingEvent -> {
            fragment.binding.btnSendComment.isEnabled = false
            // The toast is posted through mainHandler, so removeCallbacksAndMessages(null) in the
            // later branches can drop it if it has not been shown yet.
            if (!fragment.commentsLoading) { fragment.commentsLoading = true; fragment.toast = Toast.makeText(fragment.requireContext(), "Posting...", Toast.LENGTH_SHORT); fragment.mainHandler.post { fragment.toast?.show() } }
        }

        event is SuccessResult -> {
            // The mode is read before setMode(CREATE) below, so an update shows a dialog and a new
            // comment shows a toast.
            if (fragment.buyViewModel.postType.value == PostMode.UPDATE) {
                DialogHelper.show(fragment.requireContext(), fragment.layoutInflater, R.drawable.sucess, fragment.getString(R.string.success_comment_update_title), fragment.getString(R.string.success_comment_update_msg), fragment.getString(R.string.ok), false, "", true, {}, {})
            } else {
                Toast.makeText(fragment.requireContext(), event.successMsg, Toast.LENGTH_SHORT).show()
            }
            fragment.commentsLoading = false; fragment.mainHandler.removeCallbacksAndMessages(null); fragment.toast?.cancel(); fragment.toast = null; fragment.buyViewModel.setMode(PostMode.CREATE); fragment.replyingToId = null
            // BuyDetailCommentFocus with kind 2 runs on the comment field 200 ms later, after the
            // photo is cleared and submitComment is called.
            fragment.binding.etWriteCommentBuyDetail.postDelayed(BuyDetailCommentFocus(fragment, 2), 200); fragment.clearPhoto(); fragment.submitComment(); fragment.binding.btnSendComment.isEnabled = true
        }

        event is FailedResult -> {
            fragment.commentsLoading = false; fragment.mainHandler.removeCallbacksAndMessages(null); fragment.toast?.cancel(); fragment.toast = null; fragment.binding.btnSendComment.isEnabled = true; Toast.makeText(fragment.requireContext(), event.errorMsg, Toast.LENGTH_SHORT).show()
        }
    }
    return
}
