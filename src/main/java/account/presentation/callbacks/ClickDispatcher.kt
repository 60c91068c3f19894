package account.presentation.callbacks

import android.util.Log
import android.view.View
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import app.buy.ui.FilterCheckedListener as BuyFilterCheckedListener
import app.buy.ui.BuyPostFragment
import app.buy.ui.CheckboxStateCollector
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.flow.DialogCheckboxUpdater
import app.flow.FilterCheckedListener
import app.flow.SellPostListFragment
import app.flow2.FlowExtensions
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.sell.holder.ImageScreenViewHolder
import app.sell.holder.PhotoViewHolder
import app.text.setVisible
import app.ui.binding.SortSheetBinding as DialogBinding
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatBoxFragment
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import com.peltebex.imyanmarmarket.main.presentation.fragments.CategoryFragment
import kotlinx.coroutines.flow.asStateFlow

/**
 * Both fields are fixed at construction, so one instance always performs the same kind.
 */
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val f = target as MyFavoriteFragment
                NavigationHelper.findNavController(f).navigateUp()
            }

            1 -> {
                val f = target as CategoryFragment
                NavigationHelper.findNavController(f).navigateUp()
            }
            2 -> {
                val f = target as SellPostListFragment
                // The fragment keeps the new binding and dialog in its own fields, so other code
                // holding the fragment can reach them; each click replaces the previous ones.
                f.dialogBinding = DialogBinding.inflate(f.layoutInflater)
                val dialog = SheetDialog(f.requireContext()).also { f.dialog = it }
                dialog.setContentView(f.dialogBinding.root)

                // Collects the sell form state under the view lifecycle owner and passes each
                // value to DialogCheckboxUpdater.update; cancelling the returned handle on dismiss
                // stops the collection together with the sheet.
                val sheetState = FlowExtensions.observe(f.viewLifecycleOwner, f.mainViewModel._sellFormState.asStateFlow(), DialogCheckboxUpdater(f)::update)
                dialog.setOnDismissListener { sheetState.cancel() }
                val dialogView = f.dialogBinding
                (dialogView.cbOptionOne).setOnCheckedChangeListener(FilterCheckedListener(f, 0))
                (dialogView.cbOptionTwo).setOnCheckedChangeListener(FilterCheckedListener(f, 1))
                (dialogView.cbSortByPromotion).setOnCheckedChangeListener(FilterCheckedListener(f, 2))
                (dialogView.cbSortByLowToHigh).setOnCheckedChangeListener(FilterCheckedListener(f, 3))
                (dialogView.cbSortByHighToLow).setOnCheckedChangeListener(FilterCheckedListener(f, 4))

                f.dialog.show()
            }

            3 -> {
                val f = target as BuyPostFragment

                f.dialogBinding = DialogBinding.inflate(f.layoutInflater)
                val dialog = SheetDialog(f.requireContext()).also { f.dialog = it }
                dialog.setContentView(f.dialogBinding.root)

                val dialogView = f.dialogBinding
                // 1. Hide the sort options
                dialogView.cbSortByPromotion.setVisible(false)
                dialogView.cbSortByPromotion.setVisible(false)
                dialogView.cbSortByHighToLow.setVisible(false)
                dialogView.cbSortByLowToHigh.setVisible(false)

                // 2. Observe state while this sheet is open
                val sheetState = FlowExtensions.observe(f, f.mainViewModel._toggleState.asStateFlow(), CheckboxStateCollector(f))
                dialog.setOnDismissListener { sheetState.cancel() }

                // 3. Set Listeners
                (f.dialogBinding.cbOptionOne).setOnCheckedChangeListener(BuyFilterCheckedListener(f, 0))
                (f.dialogBinding.cbOptionTwo).setOnCheckedChangeListener(BuyFilterCheckedListener(f, 1))

                f.dialog.show()
            }

            4 -> {
                val h = target as ImageScreenViewHolder
                val delegate = h.delegate
                // bindingAdapterPosition is NO_POSITION (-1) when the holder is no longer bound,
                // and it is passed on unchecked.
                delegate.onItemClick(h.bindingAdapterPosition)
            }
            5 -> {
                val h = target as PhotoViewHolder
                val delegate = h.delegate
                // Same as kind 4, for a photo holder.
                delegate.onItemClick(h.bindingAdapterPosition)
            }
            6 -> {
                val fragment = target as ChatBoxFragment
                val binding = fragment.binding!!
                // The page script and the clearing of the held web view value run outside the try,
                // so both happen before any navigation is attempted.
                binding.webView.loadUrl("javascript:destroyChatBox()")

                fragment.webViewHolder.value.clear()

                // Exceptions from reading the loading flag or navigating are caught and only
                // logged.
                try {
                    val isLoading = fragment.chatViewModel.isLoading.asStateFlow().value

                    if (isLoading) {
                        // While loading, it navigates forward along action_chat and then marks the
                        // user offline instead of popping.
                        NavigationHelper.findNavController(fragment).navigate(R.id.action_chat, null, null, null)
                        fragment.chatViewModel.setOnlineStatus(false)
                    } else {
                        // Check if the current destination is the one we expect before popping
                        val currentDestination = NavigationHelper.findNavController(fragment).currentDestination

                        // Pops only when the chat box is the current destination, since popping
                        // from anywhere else would remove a different screen; a mismatch is just
                        // logged.
                        if (currentDestination != null && currentDestination.id == R.id.chatBoxFragment) {
                            NavigationHelper.findNavController(fragment).popBackStack()
                        } else {
                            // Log an error to indicate a navigation state mismatch
                            Log.e("NavigationError", "ChatBoxFragment is not the current destination.")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("NavigationException", "Error during navigation: ${e.message}")
                }
            }
            7 -> {

                val fragment = target as ChatListFragment
                val binding = fragment.binding!!
                // Unlike kind 6, this has no try, so a navigation failure propagates out of
                // onClick.
                binding.webView.loadUrl("javascript:destroyInbox()")
                NavigationHelper.findNavController(fragment).popBackStack()
            }
            // Kinds 8 to 11 and the rest are Material's text field, date picker and snackbar
            // callbacks (R8-merged), kept in ClickDispatcherLibrary.kt (README).
            else -> TODO("kind $type is a library callback, kept in ClickDispatcherLibrary.kt")
        }
    }
}
