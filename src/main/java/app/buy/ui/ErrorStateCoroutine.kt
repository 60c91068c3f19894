/*
 * Reacts to one ResultBase event for the buy detail screen: failure and success each show their
 * message as a short toast, and LoadingEvent does nothing.
 */
package app.buy.ui

import android.widget.Toast
import app.result.FailedResult
import app.result.LoadingEvent
import app.result.ResultBase
import app.result.SuccessResult
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

suspend fun errorState(event: ResultBase, fragment: BuyDetailFragment) {
    when {
        event is FailedResult -> Toast.makeText(fragment.requireContext(), event.errorMsg, Toast.LENGTH_SHORT).show()
        event == LoadingEvent -> Unit
        // Before the success toast, the photo is cleared and this post's comments are fetched
        // again in the current sortOrder.
        event is SuccessResult -> { fragment.clearPhoto(); fragment.buyViewModel.fetchComments(fragment.navArgs.postId, fragment.sortOrder); Toast.makeText(fragment.requireContext(), event.successMsg, Toast.LENGTH_SHORT).show() }
    }
    return
}
