/*
 * Handles back presses, with the behaviour chosen by kind and owner cast to the type that kind
 * expects. Kind 0 resets the profile fetch status and, while still enabled, disables itself and
 * re-sends the back press to the dispatcher. Kind 1 always asks for confirmation before leaving
 * the sell post screen. Kind 2 asks only when the buy post description is non-empty, and otherwise
 * navigates up. Kinds 3 and 4 throw NotImplementedError, and any other kind pops owner as a
 * NavController.
 */
package account.presentation.callbacks

import androidx.navigation.NavController
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.buy.ui.ConstantUnitLambda
import app.buy.ui.CreateBuyPostNavBack
import app.profile.AuthStatus as ProfileFetchState
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import app.flow.CreateSellPostAction
import app.flow.UnitLambda
import app.dialog.DialogHelper
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import androidx.activity.OnBackPressedCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.asStateFlow

/**
 * The handled argument is the callback's starting enabled state.
 */
class OnBackPressHandler(
    handled: Boolean
) : OnBackPressedCallback(handled) {

    /** The callback's enabled state: while false, back presses pass it by. */
    var handled: Boolean
        get() = isEnabled
        set(value) { isEnabled = value }

    val listeners = CopyOnWriteArrayList<Any>()
    /**
     * Its type must match the kind; for example, kind 2 with a ProfileFragment owner throws
     * ClassCastException in invoke.
     */
    var owner: Any? = null
    /**
     * Run only by kind 0, after it disables the callback and before it re-sends the back press.
     */
    var callback: (() -> Unit)? = null
    var kind: Int = 0

    /**
     * Starts enabled.
     */
    constructor(owner: Any, kind: Int): this(true) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Starts disabled. The initiallyDisabled value is never read; choosing this overload is what
     * gives the disabled start.
     */
    constructor(owner: Any, kind: Int, initiallyDisabled: Boolean): this(false) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * The system back path and direct calls both go through invoke.
     */
    override fun handleOnBackPressed() = invoke()

    fun invoke() {
        when(kind){
            0-> {
                val fragment: ProfileFragment = owner as ProfileFragment
                // Runs on every call, even when the callback is already disabled and the block
                // below is skipped.
                fragment.accountViewModel.setStatus(ProfileFetchState.NONE)
                if (handled) {
                    // Disabling comes first because onBackPressed sends the press through the
                    // dispatcher again. While enabled, this callback would receive it again
                    // instead of the handler beneath it.
                    handled = false
                    callback?.invoke()
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            2-> {
                val fragment: CreateBuyPostFragment = owner as CreateBuyPostFragment
                // Reads the current form state once. An empty description leaves without a dialog.
                if (fragment.buyViewModel.postFormState.asStateFlow().value
                        .desc.length > 0){
                    val context = fragment.requireContext()
                    var layoutInflater= fragment.getLayoutInflater()
                    var dialogTitle = fragment.getString(R.string.dialog_title_exit_create_post_hd)
                    var dialogMessage = fragment.getString(R.string.dialog_msg_exit_create_post)
                    var positiveButton = fragment.getString(R.string.dialog_action_exit)
                    var negativeButton = fragment.getString(R.string.dialog_action_collect)
                    // The last two arguments are the actions handed to the dialog; the fragment is
                    // captured in CreateBuyPostNavBack.
                    DialogHelper.show(context, layoutInflater, R.drawable.ic_warning_red_400, dialogTitle,
                        dialogMessage, positiveButton, true, negativeButton,
                        true, CreateBuyPostNavBack(fragment, 0), ConstantUnitLambda.SEVENTH
                    )
                } else NavigationHelper.findNavController(fragment).navigateUp()
            }

            1-> {
                val fragment: CreateSellPostFragment = owner as CreateSellPostFragment
                val context = fragment.requireContext()
                var layoutInflater= fragment.getLayoutInflater()
                var dialogTitle = fragment.getString(R.string.dialog_title_exit_create_post_hd)
                var dialogMessage = fragment.getString(R.string.dialog_msg_exit_create_post)
                var positiveButton = fragment.getString(R.string.dialog_action_exit)
                var negativeButton = fragment.getString(R.string.dialog_action_collect)
                // No description check here, so the sell screen always shows the dialog.
                DialogHelper.show(context, layoutInflater, R.drawable.ic_warning_red_400, dialogTitle,
                    dialogMessage, positiveButton, true, negativeButton,
                    true, CreateSellPostAction(fragment, 0), UnitLambda.UNIT_0
                )
            }
            // Kind 4 (MainActivity's back by destination, created only by DestinationChangeListener)
            // waits in OnBackPressHandlerPending.kt; kind 3 (fragment's own back, FragmentManager
            // internals) is in OnBackPressHandlerLibrary.kt.
            4 -> TODO("kind $kind waits in OnBackPressHandlerPending.kt")
            3 -> TODO("kind $kind is a library callback, kept in OnBackPressHandlerLibrary.kt")

            else ->
               (owner as NavController).popBackStack()
        }
    }
}
