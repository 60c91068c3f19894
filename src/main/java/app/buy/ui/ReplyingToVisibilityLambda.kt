/*
 * Shows the replying-to bar while the post mode is a reply to a post or to a comment, and hides it
 * for every other mode.
 */
package app.buy.ui

import android.view.View
import enums.PostMode
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

class ReplyingToVisibilityLambda (private val fragment: BuyDetailFragment) {

    suspend operator fun invoke(it: PostMode) {
        when(it) {
            PostMode.REPLY_TO_POST, PostMode.REPLY_TO_COMMENT -> fragment.binding.llReplyingTo.visibility = View.VISIBLE
            else -> fragment.binding.llReplyingTo.visibility = View.GONE
        }
    }
}
