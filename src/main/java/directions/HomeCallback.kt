/*
 * Serves HomeFragment in two roles: it sets tab titles for a TabLayoutMediator and it receives a
 * Boolean activity result. A false result shows an alert whose OK button runs HomeLambda kind 2,
 * which opens this app's settings page. A true result does nothing.
 */
package directions

import account.presentation.callbacks.ActionClickListener
import android.app.AlertDialog
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment

class HomeCallback(val fragment: HomeFragment) : TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(isSettingsConnected: Boolean) {
        if (isSettingsConnected == false) {

            // Kind 2 of HomeLambda builds and starts the app-details settings intent.
            val openSettingsAction = HomeLambda(fragment, 2)
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.dialog_location_title))
                .setMessage(fragment.getString(R.string.dialog_location_description))
                .setPositiveButton("OK", ActionClickListener(openSettingsAction, 2))
                .setNegativeButton("Cancel", null) // Dismiss dialog
                .show()
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Only positions 0 and 1 get titles, for posts and feed. Any further tab gets a null text
        // and stays unlabeled.
        tab.text =
            when (position) {
                0 -> fragment.getString(R.string.post_type_post)
                1 -> fragment.getString(R.string.post_type_feed)
                else -> null
            }
    }
}
