/*
 * A no-argument action on the profile screen, chosen by kind. Kind 0 goes to login with
 * argScreenType set to "ProfileFragment". Any other kind opens the system app-details settings
 * page for this app.
 */
package account.presentation.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.flow2.navigateByAction
import androidx.navigation.fragment.NavHostFragment as NavigationHelper

class ProfileFragmentAction(
    private val fragment: ProfileFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val userArgsObj = ActionProfileFragmentToLoginFragment()
                val profileFragment: String = "ProfileFragment"
                userArgsObj.argsMap.put("argScreenType", profileFragment)
                NavigationHelper.findNavController(fragment).navigateByAction(
                    userArgsObj,
                    null
                )
            }

            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" URI names this app's package, so the settings page shows this
                // app's details.
                val uri = Uri.parse("package:" + fragment.requireActivity().packageName)
                intent.data = uri
                // Started from the fragment, so this needs the fragment to be attached.
                fragment.startActivity(intent)
            }
        }
    }
}
