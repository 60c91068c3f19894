/*
 * Wraps one of several fragment actions as a no-argument function, with kind picking the action at
 * each call. Kinds 0, 3 and any unlisted value navigate up; kind 1 yields a new
 * LanguagePreferences; kind 2 opens the system settings screen.
 */
package app.flow

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.common.LanguagePreferences
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

internal class CreateSellPostAction(
    private val fragment: CreateSellPostFragment,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        // Returning Any lets kind 1 hand back its LanguagePreferences while every other kind
        // returns Unit.
        return when (kind) {
            0 -> {
                NavigationHelper.findNavController(fragment).navigateUp()
                Unit
            }
            1 -> {
                val preferences = LanguagePreferences(fragment.requireContext())
                preferences
            }
            2 -> {  // openAppSettings
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package: URI points the settings screen at this app's own details page.
                    data = Uri.parse("package:${fragment.requireActivity().packageName}")
                }.also(fragment::startActivity)
                Unit
            }
            3 -> {
                NavigationHelper.findNavController(fragment).navigateUp()
                Unit
            }
            else -> {
                NavigationHelper.findNavController(fragment).navigateUp()
                Unit
            }
        }
    }
}
