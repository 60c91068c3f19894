package app.buy.ui

import app.buy.state.CommentState
import app.model.ResultState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

suspend fun loadState(state: CommentState, fragment: BuyDetailFragment) {
    // Loading does nothing and initialized only enables the button. Otherwise "newest" gives FIRST
    // and any other sortOrder gives LAST, and then the post is fetched.
    when { state.isLoading -> Unit; state.isInitialized -> fragment.binding.actionButton.isEnabled = true
        else -> { fragment.commentFilter = if (fragment.sortOrder == "newest") ResultState.FIRST else ResultState.LAST; fragment.binding.actionButton.isEnabled = true; fragment.binding.commentInput.hint = fragment.getString(R.string.write_comment_hint); fragment.buyViewModel.fetchBuyPost(fragment.userArgs.postId, fragment.sortOrder) }
    }
    return
}
