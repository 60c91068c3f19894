/*
 * Applies a CommentState to the buy detail screen: loading changes nothing, an error only
 * re-enables the send button, and any other state also resets the hint and reloads comments.
 */
package app.buy.ui

import states.CommentState
import enums.CommentFilter as ResultState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

suspend fun loadState(state: CommentState, fragment: BuyDetailFragment) {
    // The filter is FIRST only when sortOrder is exactly "newest"; any other value gives LAST.
    when { state.isLoading -> Unit; state.isError -> fragment.binding.btnSendComment.isEnabled = true
        else -> { fragment.commentFilter = if (fragment.sortOrder == "newest") ResultState.FIRST else ResultState.LAST; fragment.binding.btnSendComment.isEnabled = true; fragment.binding.etWriteCommentBuyDetail.hint = fragment.getString(R.string.write_comment_hint); fragment.buyViewModel.fetchComments(fragment.navArgs.postId, fragment.sortOrder) }
    }
    return
}
