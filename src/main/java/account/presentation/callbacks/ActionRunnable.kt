package account.presentation.callbacks

import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.AboutAppFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.EditProfileFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Dispatches on kind; owner must be the type that kind casts to, or a ClassCastException is
 * thrown.
 */
class ActionRunnable(
    val owner: Any,
    val kind: Int
) : Runnable {
    /**
     * Any kind not listed takes the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val context = (owner as AboutAppFragment).context
                if (context != null) {
                    val builder = DialogBuilder(context, 0)
                        .setTitle(context.getText(R.string.about_app))
                        .setMessage(context.getText(R.string.ucs))
                        .setPositiveButton("OK", null)
                    val dialog = builder.create()
                    dialog.show()
                    dialog.window?.setBackgroundDrawableResource(R.drawable.app_market_shap)
                }
            }
            1 -> {
                NavHostFragment.findNavController(owner as EditProfileFragment).navigateUp()
            }
            // Kinds 4 (buy detail) and 15 (chat) cast to screens not in the build
            // yet; they wait in ActionRunnablePending.kt. The library kinds are gone (README).
            else -> TODO("kind $kind waits in ActionRunnablePending.kt for its screen")
        }
    }
}
