/*
 * Applies comment edit events to validationState and, on submit, launches
 * UpdateBuyCommentCoroutine for the comment named in the event. Description and photo edits each
 * replace one field through copy; submit sends both current values without awaiting the result.
 */
package app.buy.collectors

import androidx.lifecycle.viewModelScope
import action.AccountAction
import app.result.DescriptionChangedEvent
import app.result.PhotoChangedEvent
import app.result.SubmitComment
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.UpdateCommentBody
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import kotlinx.coroutines.launch

suspend fun commentUpdateEventHandler(
    event: AccountAction,
    viewModel: BuyViewModel
) {
    // Any other event type falls through the when without effect.
    when (event) {
        is DescriptionChangedEvent -> viewModel.validationState.value =
            viewModel.validationState.value.copy(desc = event.desc)

        is PhotoChangedEvent -> viewModel.validationState.value =
            viewModel.validationState.value.copy(photo = event.photo)

        is SubmitComment -> {
            // A null commentId is passed on as 0; nothing here stops the update for it.
            val commentId = event.commentId ?: 0
            // Unlike a new comment, the update body holds only description and photo; the comment
            // is picked by commentId.
            val body = UpdateCommentBody(
                viewModel.validationState.value.desc,
                viewModel.validationState.value.photo
            )
            viewModel.viewModelScope.launch {
                // run() executes inside the launched coroutine, so the handler does not wait for
                // it.
                UpdateBuyCommentCoroutine(viewModel, event.token, commentId, body).run()
            }
        }
    }
}
