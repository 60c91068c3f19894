package account.presentation.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.peltebex.imyanmarmarket.account.presentation.fragments.ViewProfileImageFragment
import app.formstate.ProfileState
import com.peltebex.imyanmarmarket.app.ui.binding.CategoryDialogBinding

class OwnProfileVisibilityUpdater(
    val fragment: ViewProfileImageFragment,
    val ownerType: String?
) : suspend (ProfileState) -> Unit {
    /**
     * The state is not read. The layout is shown only when viewType is "own" and ownerType is
     * non-null; binding!! throws if the view is gone.
     */
    override suspend fun invoke(s: ProfileState) {
        val binding = fragment.binding!!
        val layout: View = (binding.innerBinding as CategoryDialogBinding).rootLayout as ConstraintLayout
        layout.visibility =
            if (fragment.navArgs.viewType == "own" && ownerType != null) View.VISIBLE else View.GONE
    }
}
