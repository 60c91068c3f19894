/*
 * Shows or hides a layout each time a profile state arrives; the state value itself is not read.
 */
package account.presentation.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment
import app.formstate.ProfileState
import bindings.CategoryDialogBinding

class OwnProfileVisibilityUpdater(
    val fragment: ViewProfileImageFragment,
    val ownerType: String?
) : suspend (ProfileState) -> Unit {
    override suspend fun invoke(s: ProfileState) {
        val binding = fragment.b!!
        val layout: View = (binding.second as CategoryDialogBinding).root as ConstraintLayout
        // Visible only when the navigation argument userType is exactly "own" and an ownerType was
        // supplied; for example "own" with a null ownerType hides it.
        layout.visibility =
            if (fragment.args.userType == "own" && ownerType != null) View.VISIBLE else View.GONE
    }
}
