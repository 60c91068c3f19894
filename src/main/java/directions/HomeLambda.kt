/*
 * Runs one of several actions for HomeFragment, chosen by kind. Kind 0 looks up a floating action
 * button in MainActivity and kind 1 creates LanguagePreferences. Kind 2 opens this app's system
 * details settings, and any other kind navigates to login. The result is typed Any?, so one class
 * can serve both as a lazy value producer and as a Unit-returning dialog callback.
 */
package directions

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.common.LanguagePreferences
import app.flow2.navigateByAction
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment

/** Lazy initializers and dialog actions used by HomeFragment, selected by [kind]. */
class HomeLambda(
    val fragment: HomeFragment,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // Casts the host activity to MainActivity, which throws if the fragment is detached or
            // hosted by another activity.
            0 -> (fragment.activity as MainActivity).findViewById<FloatingActionButton>(2131296795)
            1 -> LanguagePreferences(fragment.requireContext())
            2 -> {
                // Opens the system settings page of this app
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // The package: URI points the settings screen at this app's own entry.
                intent.data = Uri.parse("package:" + fragment.requireContext().packageName)
                fragment.startActivity(intent)
                Unit
            }
            3 -> {
                val action = ActionHomeToLogin()
                action.arguments.put("argScreenType", "HomeFragment")
                fragment.findNavController().navigateByAction(action, null)
                Unit
            }
            else -> {
                val action = ActionHomeToLogin()
                action.arguments.put("argScreenType", "HomeFragment")
                fragment.findNavController().navigateByAction(action, null)
                Unit
            }
        }
}
