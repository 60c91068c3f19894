package account.presentation.callbacks

import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.buy.ui.ConstantUnitLambda
import app.buy.ui.CreateBuyPostNavBack
import app.flow.CreateSellPostAction
import app.flow.UnitLambda
import com.peltebex.imyanmarmarket.app.status.ProfileFetchState
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import com.peltebex.imyanmarmarket.core.dialog.DialogHelper
import com.peltebex.imyanmarmarket.core.navigation.NavigationHelper
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.asStateFlow

/**
 * Back-press behaviour is chosen by kind. The owner is cast to the type that kind expects, so a
 * mismatched owner throws ClassCastException.
 */
class OnBackPressHandler(
    var handled: Boolean
) {

    val listeners = CopyOnWriteArrayList<Any>()
    var owner: Any? = null
    var callback: (() -> Unit)? = null
    var kind: Int = 0

    /**
     * This constructor starts with handled set to true.
     */
    constructor(owner: Any, kind: Int): this(true) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * This constructor starts with handled set to false, whatever value initiallyDisabled has.
     */
    constructor(owner: Any, kind: Int, initiallyDisabled: Boolean): this(false) {
        this.kind = kind
        this.owner = owner
    }

    fun invoke() {
        when(kind){
            0-> {
                val fragment: ProfileFragment = owner as ProfileFragment
                // The status is reset on every back press, even when handled is already false.
                fragment.accountViewModel.setStatus(ProfileFetchState.NONE)
                if (handled) {
                    // Cleared first, so any later invoke of this handler skips both the callback
                    // and the re-dispatch.
                    handled = false
                    callback?.invoke()
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed()
                }
            }
            1-> {
                val fragment: CreateSellPostFragment = owner as CreateSellPostFragment
                val context = fragment.requireContext()
                var layoutInflater= fragment.getLayoutInflater()
                var dialogTitle = fragment.getString(R.string.dialog_title_exit_create_post_hd)
                var dialogMessage = fragment.getString(R.string.dialog_msg_exit_create_post)
                var positiveButton = fragment.getString(R.string.dialog_action_exit)
                var negativeButton = fragment.getString(R.string.dialog_action_collect)
                // Leaving the sell-post screen always asks for confirmation first.
                DialogHelper.show(context, layoutInflater, R.drawable.ic_warning_red_400, dialogTitle,
                    dialogMessage, R.color.red_400, R.color.red_400, positiveButton, 0, true, negativeButton, 0, true,
                    UnitLambda.UNIT_0,
                    CreateSellPostAction(fragment, 0), 2304
                )
            }
            2-> {
                val fragment: CreateBuyPostFragment = owner as CreateBuyPostFragment
                // The buy-post screen asks for confirmation only when a title has been typed. An
                // empty title navigates up at once.
                if (fragment.buyViewModel.formState.asStateFlow().value
                        .title.length > 0){
                    val context = fragment.requireContext()
                    var layoutInflater= fragment.getLayoutInflater()
                    var dialogTitle = fragment.getString(R.string.dialog_title_exit_create_post_hd)
                    var dialogMessage = fragment.getString(R.string.dialog_msg_exit_create_post)
                    var positiveButton = fragment.getString(R.string.dialog_action_exit)
                    var negativeButton = fragment.getString(R.string.dialog_action_collect)
                    DialogHelper.show(context, layoutInflater, R.drawable.ic_warning_red_400, dialogTitle,
                        dialogMessage, R.color.red_400, R.color.red_400, positiveButton, 0, true, negativeButton, 0,
                        true, ConstantUnitLambda.SEVENTH,
                        CreateBuyPostNavBack(fragment, 0), 2304
                    )
                } else NavigationHelper.getNavController(fragment).navigateUp()
            }

            3 -> {
                val fragmentManager: FragmentManager = owner as FragmentManager
                // Pending transactions run first, so the handled flag and the back stack reflect
                // them before the choice is made.
                fragmentManager.execPendingActions(true)
                val onBackPressedCallback = fragmentManager.mOnBackPressedCallback
                // When the manager's own callback is handled, its back stack is popped. Otherwise
                // the press goes to the dispatcher.
                if (onBackPressedCallback.handled) fragmentManager.popBackStackImmediate()
                else fragmentManager.mOnBackPressedDispatcher.onBackPressed()
            }

            4 -> {
                val activity = owner as MainActivity
                val destinationId: Int? = activity.navHost.navController
                    .currentDestination?.id

                // Back on the feed closes the activity.
                if(destinationId ==  R.id.feedFragment){
                    activity.finish()
                }else if (destinationId == R.id.buyFragment ||
                    destinationId == R.id.messageFragment ||
                    destinationId == R.id.notificationFragment)
                {
                    // From the buy, message and notification tabs, back selects the feed tab and
                    // navigates to the feed.
                    val binding = activity.binding!!
                    (binding.bottomNavigation as BottomNavigationView).setSelectedItemId(R.id.feedFragment)
                    activity.navHost.navController.navigate(R.id.feedFragment, null, null, null)
                }else if(destinationId ==  R.id.conversationScreenFragment){
                    val appOpenedFromNotification =
                        activity.chatViewModel.appOpenedFromNotification.asStateFlow().value  as Boolean
                    // After opening from a notification, back goes to the feed. The flag is
                    // cleared so later presses pop normally.
                    if(appOpenedFromNotification){
                        activity.chatViewModel.setAppOpenedFromNotification(false)
                        activity.navHost.navController.navigate(R.id.feedFragment, null, null, null)
                    }else{
                        val currentDestId = activity.navHost.navController.currentDestination?.id
                        if (currentDestId != null && currentDestId == R.id.conversationScreenFragment) {
                            Log.d("LogData","MainActivity: this is from AppNot Open Back")
                            // Pops the conversation screen itself, since inclusive is true.
                            activity.navHost.navController.popBackStack(R.id.conversationScreenFragment, true)
                        }
                    }

                } else {
                    // Any other destination pops one entry.
                    NavigationHelper.getNavController(activity.navHost).popBackStack()
                }
            }

            else ->
               (owner as NavController).popBackStack()
        }
    }
}
