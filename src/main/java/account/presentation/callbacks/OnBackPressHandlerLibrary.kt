// OnBackPressHandler's library kind (androidx.fragment's FragmentManager back callback, R8-merged),
// kept here verbatim, out of the build: it calls FragmentManager's package-private
// execPendingActions and private mOnBackPressedCallback. The app's kinds are in OnBackPressHandler.kt.
import androidx.fragment.app.FragmentManager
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

