/*
 * Adjusts the activity window every time the navigation destination changes, setting the status
 * bar color, the layout-no-limits flag, a slide of the decor view back to zero translation, and
 * the insets setup on the root CoordinatorLayout. On its first call only, it also starts
 * collecting the chat view model's unread state and registers a back-press callback. The behavior
 * splits on dayOrNight. When it is not 2, destination ids pick one of three window setups, and
 * each one ends with setupWindowInsets. When it is 2, the ids pick only the status bar color and
 * the no-limits flag.
 */
package app.coroutines

import account.presentation.callbacks.OnBackPressHandler
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import display.SystemBarStyler
import flows.collectFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.Destination
import navigation.DestinationListener
import navigation.RouteController
import resources.ColorResolver

class DestinationChangeListener(val activity: MainActivity, val dayOrNight: Int) : DestinationListener {
    /**
     * Set on the first destination change and never reset, so the collector and back callback are
     * added once per listener instance rather than once per navigation.
     */
    private var unreadAndBackRegistered = false

    override fun onDestinationChanged(controller: RouteController, destination: Destination) {
        if (!unreadAndBackRegistered) with(this.activity) {
            this@DestinationChangeListener.unreadAndBackRegistered = true
            collectFlow(this, chatViewModel.hasUnread.asStateFlow(), LogoutObserver(this, null))
            // The callback is tied to the activity as lifecycle owner, so the dispatcher removes
            // it when the activity is destroyed.
            onBackPressedDispatcher.addCallback(
                this,
                OnBackPressHandler(this, 4)
            )
        }

        if (this.dayOrNight != 2) {
            // Any of these four ids gets styled bars, drawing without limits, and a 500 ms slide
            // to translation 0, followed by setupWindowInsets called with false, true.
            if (destination.id == 2131297225 || destination.id == 2131297644 || destination.id == 2131296307 || destination.id == 2131296813) {
                SystemBarStyler.applyTo(this.activity)
                this.activity.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                this.activity.window?.decorView?.animate()?.translationY(0f)?.setDuration(500)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())?.start()

                MainActivity.setupWindowInsets(this.activity.binding!!.root as CoordinatorLayout, false, true)
            } else if (destination.id == 2131297255) {
                this.activity.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                this.activity.window?.decorView?.animate()?.translationY(0f)?.setDuration(500)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())?.start()

                SystemBarStyler.applyTo(this.activity)
                MainActivity.setupWindowInsets(this.activity.binding!!.root as CoordinatorLayout, false, false)
            } else {
                // These seven ids get one status bar color without restyling. Id 2131296577 keeps
                // whatever color it already has, and every other id is restyled and given the
                // second color. All ids in this branch end with setupWindowInsets(true, true).
                if (destination.id == 2131296842 || destination.id == 2131297226 || destination.id == 2131296578 || destination.id == 2131296615 || destination.id == 2131296613 || destination.id == 2131296684 || destination.id == 2131296683) {
                    this.activity.window.setStatusBarColor(
                        ColorResolver.getColor(this.activity, 2131034915)
                    )
                } else if (destination.id != 2131296577) {
                    SystemBarStyler.applyTo(this.activity)
                    this.activity.window.setStatusBarColor(
                        ColorResolver.getColor(activity, 2131034171)
                    )
                }

                MainActivity.setupWindowInsets(this.activity.binding!!.root as CoordinatorLayout, true, true)
            }
        } else {
            // When dayOrNight is 2, only three of those ids get the first color, every other id
            // gets the second, and SystemBarStyler is not called.
            if (destination.id == 2131296842 || destination.id == 2131297226 || destination.id == 2131296578) {
                this.activity.window.setStatusBarColor(
                    ColorResolver.getColor(this.activity, 2131034915)
                )
            } else {
                this.activity.window.setStatusBarColor(
                    ColorResolver.getColor(activity, 2131034171)
                )
            }
            // Only these three ids keep the no-limits flag and slide. Every other destination
            // clears the flag, which undoes it if an earlier destination set it.
            if (destination.id == 2131297255 || destination.id == 2131297225 || destination.id == 2131296307) {
                this.activity.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                this.activity.window?.decorView?.animate()?.translationY(0f)?.setDuration(500)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
            } else {
                this.activity.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        }
    }
}
