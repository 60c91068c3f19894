/*
 * Runs one UI action chosen by kind, with owner cast to the type that kind expects. Kind 0 shows
 * the about dialog for an AboutAppFragment, 1 navigates up from an EditProfileFragment, 4 scrolls
 * a BuyDetailBinding's comment list to the top, and 15 shows a retry/back dialog for a
 * ChatJsBridge.
 */
package account.presentation.callbacks

import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.AboutAppFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.EditProfileFragment
import androidx.navigation.fragment.NavHostFragment
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.chat.bridge.ChatJsBridge
import app.ui.binding.BuyDetailBinding
import com.peltebex.imyanmarmarket.app.chat.bridge.ChatDialogListener

class ActionRunnable(
    val owner: Any,
    val kind: Int
) : Runnable {
    /**
     * Any kind not listed takes the else branch.
     */
    override fun run() {
        // Pairing a kind with the wrong owner type throws ClassCastException at the cast, so
        // callers must keep owner and kind matched.
        when (kind) {
            0 -> {
                val context = (owner as AboutAppFragment).context
                // A detached fragment has a null context, and then no dialog is shown.
                if (context != null) {
                    val builder = DialogBuilder(context, 0)
                        .setTitle(context.getText(R.string.about_app))
                        .setMessage(context.getText(R.string.ucs))
                        .setPositiveButton("OK", null)
                    val dialog = builder.create()
                    dialog.show()
                    // This runs after show(), so the drawable is applied to the window of the
                    // dialog already on screen.
                    dialog.window?.setBackgroundDrawableResource(R.drawable.app_market_shap)
                }
            }
            1 -> {
                NavHostFragment.findNavController(owner as EditProfileFragment).navigateUp()
            }
            4 -> {
                val binding = owner as BuyDetailBinding
                (binding.rvComments as RecyclerView).smoothScrollToPosition(0)
            }
            15 -> {
                val bridge = owner as ChatJsBridge
                // requireContext throws if the bridge's fragment is not attached; both buttons
                // pass the same bridge to ChatDialogListener, with different kinds.
                AlertDialog.Builder(bridge.fragment.requireContext()).setTitle("Network trouble")
                    .setMessage("Please open VPN. Could not load chat.")
                    .setPositiveButton("Retry", ChatDialogListener(bridge, 2))
                    .setNegativeButton("Back", ChatDialogListener(bridge, 3))
                    .create().show()
            }
            // The library kinds are in ActionRunnableLibrary.kt (README).
            else -> TODO("kind $kind is a library callback, kept in ActionRunnableLibrary.kt")
        }
    }
}
