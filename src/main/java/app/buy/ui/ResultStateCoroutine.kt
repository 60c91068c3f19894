/*
 * Handles a ResultWithPosition event on the buy detail screen: FailedMessage shows its error as a
 * toast, Idle does nothing, and SuccessWithPosition reloads comments and shows the delete success
 * dialog.
 */
package app.buy.ui

import android.widget.Toast
import app.dialog.DialogHelper
import enums.CommentFilter as ResultState
import app.result.FailedMessage
import app.result.Idle
import app.result.ResultWithPosition
import app.result.SuccessWithPosition
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

suspend fun resultState(event: ResultWithPosition, fragment: BuyDetailFragment) {
    when {
        event is FailedMessage -> { Toast.makeText(fragment.requireContext(), event.errorMsg, Toast.LENGTH_SHORT).show() }
        event == Idle -> Unit
        // Unlike loadState, which picks FIRST or LAST from sortOrder, this sets the filter to NONE
        // and then fetches this post's comments again before showing the dialog.
        event is SuccessWithPosition -> { fragment.commentFilter = ResultState.NONE; fragment.buyViewModel.fetchComments(fragment.navArgs.postId, fragment.sortOrder); DialogHelper.show(fragment.requireContext(), fragment.layoutInflater, R.drawable.delete, fragment.getString(R.string.success_delete_comment_title), fragment.getString(R.string.success_delete_comment), fragment.getString(R.string.ok), false, "", true, {}, {}) }
    }
    return
}
