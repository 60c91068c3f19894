/*
 * Wraps four actions of the buy detail screen in a no-argument callback that always returns Unit,
 * with the action chosen by kind: go to login, open this app's settings page, reset the comment
 * composer and then go to login, or remove the attached photo. It reads and writes the fragment's
 * reply ids, the view model's mode, the comment field and the navigation controller, so it must
 * run while the fragment is attached to an activity.
 */
package app.buy.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import enums.PostMode
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController as navControllerOf
import app.flow2.navigateByAction
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import kotlinx.coroutines.launch

class BuyDetailActionLambda(
    private val fragment: BuyDetailFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val directions = ActionBuyDetailToLogin()
                // The login destination receives the name of the calling screen under the
                // argScreenType key.
                directions.arguments.put("argScreenType", "BuyDetailFragment")
                navControllerOf(fragment).navigateByAction(directions, null)
            }

            1 -> {
                // Opens the system settings page of this app.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // The package: URI tells the settings screen which app's details page to show.
                intent.data = Uri.parse("package:" + fragment.requireActivity().packageName)
                fragment.startActivity(intent)
            }

            2 -> {
                // Kind 2 first clears both reply ids, sets the mode back to CREATE and empties the
                // field and photo, and only then navigates.
                fragment.replyingToId = null
                fragment.replyToCommentId = null
                fragment.buyViewModel.setMode(PostMode.CREATE)
                fragment.binding.etWriteCommentBuyDetail.clearFocus()
                fragment.binding.etWriteCommentBuyDetail.text?.clear()
                fragment.clearPhoto()
                fragment.submitComment()
                val directions = ActionBuyDetailToLogin()
                directions.arguments.put("argScreenType", "BuyDetailFragment")
                navControllerOf(fragment).navigateByAction(directions, null)
            }

            else -> {
                // In UPDATE mode the photo is deleted through the view model using
                // replyToCommentId, which must be non-null here or the !! throws; in any other
                // mode only the local photo is cleared.
                if (fragment.buyViewModel.postType.value == PostMode.UPDATE) {
                    val model = fragment.buyViewModel
                    val completeToken = "Bearer ${fragment.coreViewModel.accessToken.value}"
                    val commentId = fragment.replyToCommentId!!
                    // viewModelScope keeps the delete running after this callback returns, and it
                    // is cancelled only when the view model is cleared.
                    model.viewModelScope.launch {
                        model.deletePhotoBuyComment(commentId, completeToken)
                    }
                } else {
                    fragment.clearPhoto()
                }
            }
        }
        return Unit
    }
}
