/*
 * Handles clicks on the profile image viewer. Action 0 navigates up. Action 1 and every other
 * value both open the confirmation dialog through showConfirmDialog.
 */
package account.presentation.callbacks

import android.view.View

import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment

import androidx.navigation.fragment.NavHostFragment as NavigationHelper

 class ProfileImageClickListener(
    private val fragment: ViewProfileImageFragment,
    private val clickAction: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickAction) {
            0 -> NavigationHelper.findNavController(fragment).navigateUp()
            1 -> {
                fragment.showConfirmDialog()
            }
            else -> {
                fragment.showConfirmDialog()
            }
        }
    }
}
