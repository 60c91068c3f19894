/*
 * Handles clicks on the about-app screen. The integer given at construction picks one of three
 * actions: 0 navigates up, 1 runs AboutAppFetchLambda on an IO coroutine, and any other value
 * calls openPlayStore.
 */
package account.presentation.callbacks

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.peltebex.imyanmarmarket.account.presentation.fragments.AboutAppFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.navigation.fragment.NavHostFragment as NavigationHelper

class AboutAppClickListener(
    private val fragment: AboutAppFragment,
    private val clickAction: Int,
    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickAction) {
            // Navigation is only attempted while the fragment is added to its activity.
            0 -> if (fragment.isAdded) {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
            1 -> {
                 // The view lifecycle scope cancels this work when the fragment's view is
                 // destroyed.
                 fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    AboutAppFetchLambda(fragment)(this)
                }
            }
            else -> fragment.openPlayStore()
        }
    }
}
