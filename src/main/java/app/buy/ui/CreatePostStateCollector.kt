/*
 * Reacts to each state of the create-post flow by driving the form screen. A loading state locks
 * the close button and shows progress, while an error or a failure unlocks it. An error opens a
 * dialog whose icon and texts depend on whether the screen was opened with the type "CreatePost",
 * and a failure shows a toast. The flag below belongs to each collector instance, so one collector
 * attaches at most one form error observer.
 */
package app.buy.ui

import account.presentation.callbacks.TokenRequestLambda
import android.widget.Toast
import app.result.CreatePostError
import app.result.CreatePostFailure
import app.result.CreatePostState
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import app.dialog.DialogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import app.flow2.FlowExtensions

class CreatePostStateCollector(val fragment: CreateBuyPostFragment) :
    FlowCollector<CreatePostState> {

    private var errorCollectorAttached = false

    override suspend fun emit(state: CreatePostState) {
        when (state) {
            is CreatePostError -> {
                fragment.setLoading(false)
                fragment.binding.closeButton.isEnabled = true
                // The positive button passes the error's id to TokenRequestLambda with mode 3; the
                // negative button runs CreateBuyPostNavBack with mode 2.
                DialogHelper.show(
                    context = fragment.requireContext(),
                    layoutInflater = fragment.layoutInflater,
                    iconResId = if (fragment.navArgs.argCreateScreenType == "CreatePost") 2131165517 else 2131165467,
                    title = fragment.getString(if (fragment.navArgs.argCreateScreenType == "CreatePost") 2131951910 else 2131951914),
                    description = fragment.getString(if (fragment.navArgs.argCreateScreenType == "CreatePost") 2131951736 else 2131951738),
                    buttonText = fragment.getString(2131951845),
                    showNegativeButton = true,
                    negativeButtonText = fragment.getString(2131951751),
                    cancelable = true,
                    onClickAction = TokenRequestLambda(fragment, state.id, 3),
                    onNegativeClickAction = CreateBuyPostNavBack(fragment, 2)
                )
            }
            CreatePostFailure -> {
                fragment.setLoading(false)
                fragment.binding.closeButton.isEnabled = true
                // The error collector is attached on the first failure only.
                if (!errorCollectorAttached) {
                    // The flag is set before observing, so a later failure skips this block
                    // instead of registering a duplicate observer on postFormState.
                    errorCollectorAttached = true
                    FlowExtensions.observe(
                        fragment,
                        fragment.buyViewModel.postFormState
                            .asStateFlow(),
                        CreateBuyPostErrorCollector(fragment)
                    )
                }
                Toast.makeText(fragment.requireContext(), "Post creation failed", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Any state that is neither an error nor a failure counts as in progress, so the
                // close button stays disabled until one of the branches above runs.
                fragment.setLoading(true)
                fragment.binding.closeButton.isEnabled = false
            }
        }
    }
}
