package account.presentation.callbacks

import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.chat.bridge.ChatJsBridge
import app.ui.binding.BuyDetailBinding
import com.peltebex.imyanmarmarket.app.chat.bridge.ChatDialogListener

/**
 * Kinds 4 and 15 of [ActionRunnable], moved here verbatim while the screens they cast to are out
 * of the build; each goes back into ActionRunnable.run when its screen comes in.
 */
internal fun ActionRunnable.runPending() {
        when (kind) {
            4 -> {
                val binding = owner as BuyDetailBinding
                (binding.recyclerView as RecyclerView).d0(0)
            }
            15 -> {
                val bridge = owner as ChatJsBridge
                AlertDialog.Builder(bridge.fragment.requireContext()).setTitle("Network trouble")
                    .setMessage("Please open VPN. Could not load chat.")
                    .setPositiveButton("Retry", ChatDialogListener(bridge, 2))
                    .setNegativeButton("Back", ChatDialogListener(bridge, 3))
                    .create().show()
            }
        }
}
