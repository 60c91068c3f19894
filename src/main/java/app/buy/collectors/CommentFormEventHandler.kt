/*
 * Applies comment form events to the view model's validationState and, on submit, sends a new
 * comment built from it. Each edit event replaces one field through copy and keeps the other;
 * submit reads both fields as they are at that moment.
 */
package app.buy.collectors

import androidx.lifecycle.viewModelScope
import action.AccountAction
import app.result.DescriptionChangedEvent
import app.result.PhotoChangedEvent
import app.result.SubmitComment
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateCommentBody
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import kotlinx.coroutines.launch

suspend fun commentFormEventHandler(
    event: AccountAction,
    viewModel: BuyViewModel
) {
    // Event types other than these three match no branch and change nothing.
    when (event) {
        is DescriptionChangedEvent -> viewModel.validationState.value =
            viewModel.validationState.value.copy(desc = event.desc)

        is PhotoChangedEvent -> viewModel.validationState.value =
            viewModel.validationState.value.copy(photo = event.photo)

        is SubmitComment -> {
            // Argument order is description, buy id, parent id, photo, matching the positional
            // CreateCommentBody constructor.
            val body = CreateCommentBody(
                viewModel.validationState.value.desc,
                event.buyId,
                event.parentId,
                viewModel.validationState.value.photo
            )

            // The request runs on viewModelScope and is not awaited, so this handler returns
            // before the comment is created.
            viewModel.viewModelScope.launch {
                createCommentTask(viewModel, event.token, body)
            }
        }
    }
}
