package account.presentation.callbacks

import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import com.peltebex.imyanmarmarket.app.buy.ui.BuyFilterCheckedListener
import app.buy.ui.BuyPostFragment
import app.buy.ui.CheckboxStateCollector
import com.peltebex.imyanmarmarket.app.datepicker.DatePickerTarget
import com.peltebex.imyanmarmarket.app.dialog.SheetDialog
import app.flow.DialogCheckboxUpdater
import com.peltebex.imyanmarmarket.app.flow.FilterCheckedListener
import app.flow.SellPostListFragment
import com.peltebex.imyanmarmarket.app.lifecycle.collectIn
import com.peltebex.imyanmarmarket.app.navigation.NavigationHelper
import app.sell.holder.ImageScreenViewHolder
import app.sell.holder.PhotoViewHolder
import com.peltebex.imyanmarmarket.app.snackbar.SnackbarTarget
import app.text.ViewUtils
import com.peltebex.imyanmarmarket.app.textfield.PasswordToggleTarget
import com.peltebex.imyanmarmarket.app.textfield.RefreshTarget
import com.peltebex.imyanmarmarket.app.textfield.SearchClearTarget
import app.ui.binding.DialogBinding
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatBoxFragment
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import com.peltebex.imyanmarmarket.main.presentation.fragments.CategoryFragment
import kotlinx.coroutines.flow.asStateFlow

/**
 * One listener class serves many views. The type selects the branch, and target must be of the
 * class that branch casts to, or onClick throws ClassCastException.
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
                // Each click inflates a fresh binding and dialog and stores them on the fragment,
                // replacing any from an earlier click. The collector and listeners below receive
                // the fragment and so reach this dialog.
                f.dialogBinding = DialogBinding.inflate(f.layoutInflater)
                val dialog = SheetDialog(f.requireContext()).also { f.dialog = it }
                dialog.setContentView(f.dialogBinding.root)

                f.collectIn(f.mainViewModel.state.asStateFlow(), DialogCheckboxUpdater(f))
                // The second listener argument tells the checkboxes apart: 0 and 1 are the two
                // options, and 2 to 4 are the sort choices.
                val dialogView = f.dialogBinding
                (dialogView.cbOptionOne).setOnCheckedChangeListener(FilterCheckedListener(f, 0))
                (dialogView.cbOptionTwo).setOnCheckedChangeListener(FilterCheckedListener(f, 1))
                (dialogView.cbSortByPromotion).setOnCheckedChangeListener(FilterCheckedListener(f, 2))
                (dialogView.cbSortByLowToHigh).setOnCheckedChangeListener(FilterCheckedListener(f, 3))
                (dialogView.cbSortByHighToLow).setOnCheckedChangeListener(FilterCheckedListener(f, 4))

                f.dialog.show()
            }

            3 -> {
                // This uses the same layout as type 2, but only the two options stay visible, so
                // only they get listeners.
                val f = target as BuyPostFragment

                f.dialogBinding = DialogBinding.inflate(f.layoutInflater)
                val dialog = SheetDialog(f.requireContext()).also { f.dialog = it }
                dialog.setContentView(f.dialogBinding.root)

                val dialogView = f.dialogBinding
                // 1. Hide the sort options
                ViewUtils.setVisible(dialogView.cbSortByPromotion, false)
                ViewUtils.setVisible(dialogView.cbSortByPromotion, false)
                ViewUtils.setVisible(dialogView.cbSortByHighToLow, false)
                ViewUtils.setVisible(dialogView.cbSortByLowToHigh, false)

                // 2. Observe state
                f.collectIn(f.mainViewModel.state.asStateFlow(), CheckboxStateCollector(f))

                // 3. Set Listeners
                (f.dialogBinding.cbOptionOne).setOnCheckedChangeListener(BuyFilterCheckedListener(f, 0))
                (f.dialogBinding.cbOptionTwo).setOnCheckedChangeListener(BuyFilterCheckedListener(f, 1))

                f.dialog.show()
            }

            4 -> {
                val h = target as ImageScreenViewHolder
                val delegate = h.delegate
                delegate.onItemClick(h.adapterPosition())
            }
            5 -> {
                val h = target as PhotoViewHolder
                val delegate = h.delegate
                delegate.onItemClick(h.adapterPosition())
            }
            6 -> {
                val fragment = target as ChatBoxFragment
                val binding = fragment.binding!!
                binding.webView.loadUrl("javascript:destroyChatBox()")

                fragment.webViewHolder.value.clear()

                // Navigation failures here are logged rather than thrown out of the click handler.
                try {
                    val isLoading = fragment.chatViewModel.isLoading.asStateFlow().value

                    // While loading, the screen is left through action_chat and the user is marked
                    // offline instead of popping.
                    if (isLoading) {
                        NavigationHelper.findNavController(fragment).navigate(R.id.action_chat, null, null, null)
                        fragment.chatViewModel.setOnlineStatus(false)
                    } else {
                        // Check if the current destination is the one we expect before popping
                        val currentDestination = NavigationHelper.findNavController(fragment).currentDestination

                        // The stack is popped only when the chat box is on top, so a repeated
                        // click cannot pop a different screen.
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
                // This throws if the fragment's view is already gone.
                val binding = fragment.binding!!
                binding.webView.loadUrl("javascript:destroyInbox()")
                NavigationHelper.findNavController(fragment).popBackStack()
            }
            8 -> {
                val holder = target as SearchClearTarget
                val input = holder.searchInput
                // Nothing happens when the search field is absent. The refresh runs only after the
                // text is cleared.
                if (input != null) {
                    input.text?.clear()
                    holder.refresh()
                }
            }
            9 -> {
                val holder = target as RefreshTarget
                holder.onIconClicked()
            }
            10 -> {

                val holder = target as PasswordToggleTarget
                val input = holder.passwordInput
                if (input != null) {
                    // Keep cursor position
                    val selStart = input.selectionEnd

                    input.transformationMethod =
                        if (input.transformationMethod is PasswordTransformationMethod) {
                            null // show password
                        } else {
                            PasswordTransformationMethod.getInstance() // hide password
                        }

                    // Restore cursor at same position
                    if (selStart >= 0) {
                        input.setSelection(selStart)
                    }

                    holder.refresh()
                }
            }

            11 -> {
                val holder = target as DatePickerTarget
                holder.refresh()
                throw NullPointerException()
            }
            else -> {
                // Every type above 11, and any negative type, ends here.
                val holder = target as SnackbarTarget
                holder.dismiss(3)
            }
        }
    }
}
