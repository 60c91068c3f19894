/*
 * Restarts the app into MainActivity with a slide animation after a short pause, but only if the
 * language screen is still attached.
 */
package account.presentation.callbacks

import android.app.ActivityOptions
import android.content.Intent

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.LanguageSettingFragment
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity

import kotlinx.coroutines.delay

    suspend fun LanguageRestartCoroutine(fragment: LanguageSettingFragment) {
        delay(200)
        // The fragment may have detached during the delay, and requireContext would then throw.
        if (fragment.context != null) {
            val i = Intent(fragment.requireContext(), MainActivity::class.java)
            val options = ActivityOptions.makeCustomAnimation(
                fragment.requireContext(),
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )

            // Finishing the current activity keeps the old instance off the back stack.
            fragment.requireActivity().finish()
            fragment.startActivity(i, options.toBundle())
        }
    }
