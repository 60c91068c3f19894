/*
 * Keeps the post form's description in postFormState and, on submit, sends it either as a new buy
 * post or as an edit of event.buyId. The screen type string picks the path, and both paths launch
 * on viewModelScope without waiting, so this function returns before the request ends.
 */
package app.buy.collectors

import androidx.lifecycle.viewModelScope
import auth.AuthAction
import app.result.DescriptionChangedState
import app.result.SubmitScreen
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import kotlinx.coroutines.launch

/**
 * Event types other than DescriptionChangedState and SubmitScreen change nothing.
 */
suspend fun postFormEventHandler(
    event: AuthAction,
    viewModel: BuyViewModel
) {
    // Only the description is sent; both branches build the same body from postFormState.
    when (event) {
        is DescriptionChangedState -> viewModel.postFormState.value = viewModel.postFormState.value.copy(desc = event.desc)
        is SubmitScreen -> {
            // Any other screen type edits the existing post
            if (event.screenType == "CreatePost") {
                // The check is an exact, case-sensitive match on "CreatePost".
                val body =
                    CreateBuyPostBody(viewModel.postFormState.value.desc)

                viewModel.viewModelScope.launch {
                    createBuyPostTask(viewModel, event.token, body)
                }
            } else {
                val body =
                    CreateBuyPostBody(viewModel.postFormState.value.desc)

                viewModel.viewModelScope.launch {
                    // The edit path also passes event.buyId to name the post, and run() executes
                    // inside the launched coroutine.
                    EditBuyPostCoroutine(viewModel, event.token, event.buyId, body).run()
                }
            }
        }
    }
}
