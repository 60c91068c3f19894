/*
 * Routes taps on the sell screen by case index: 0 is create post, 1 opens search, and any other
 * value opens chat. Create post and chat first read the user id from the core view model; a
 * logged-out user gets a login prompt whose confirm action is a SellFragmentAction navigating to
 * login. A logged-in create-post tap shows a bottom sheet whose two buttons each get a
 * CreatePostDialogClickListener, case 0 or 1, that dismisses the sheet and navigates.
 */
package app.flow

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import app.flow2.navigateByAction
import viewbinding.CategoryDialogBinding
import app.dialog.DialogHelper
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellFragment
import kotlinx.coroutines.flow.asStateFlow

internal class SellFragmentClickListener(
    private val fragment: SellFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    /**
     * The user id is the state flow's current value read at tap time, not a collected stream.
     */
    override fun onClick(view: View) {
        when (caseIndex) {
            // Create post opens the category dialog only when the user id is nonzero. At zero it
            // shows the login prompt instead.
            0 -> {
                // Create Post
                if (fragment.coreViewModel.userId.asStateFlow().value != 0) {
                    // Open the dialog panel
                    val dialogBinding = CategoryDialogBinding.inflate(fragment.layoutInflater)
                    // A new sheet and binding are built on every tap, and the same dialog is
                    // handed to both listeners so either button dismisses this sheet.
                    val dialog = BottomSheetDialog(fragment.requireContext())
                    dialog.setContentView(dialogBinding.root)

                    dialogBinding.positive.button.setOnClickListener(
                        CreatePostDialogClickListener(dialog, fragment, 0)
                    )
                    dialogBinding.negative.button.setOnClickListener(
                        CreatePostDialogClickListener(dialog, fragment, 1)
                    )
                    dialog.show()
                } else {
                    val context = fragment.requireContext()
                    val layoutInflater = fragment.layoutInflater
                    val iconRes = R.drawable.ic_marketing
                    val title = fragment.getString(R.string.not_login)
                    val message = fragment.getString(R.string.plz_login)
                    val negativeButtonText = fragment.getString(R.string.cancel)
                    val positiveButtonText = fragment.getString(R.string.login)

                    // Action index 1 sends SellFragment as the login screen type; the negative
                    // action is an empty lambda.
                    DialogHelper.show(context, layoutInflater, iconRes, title, message, negativeButtonText = negativeButtonText, showNegativeButton = true, buttonText = positiveButtonText, cancelable = true, onClickAction = SellFragmentAction(fragment, 1), onNegativeClickAction = {})
                }
            }
            // Search is not gated on the user id and tags its destination with SellFragment.
            1 -> {
                Log.d("SellFragment", "clicked")
                val destination = ActionSellFragmentToSearchFragment()
                destination.arguments.put("argScreenType", "SellFragment")
                fragment.findNavController().navigateByAction(destination, null)
            }
            else -> {
                // Chat
                if (fragment.coreViewModel.userId.asStateFlow().value != 0) {
                    // Chat is reached through a deep link into another navigation graph rather
                    // than a generated action, so no screen-type argument is passed.
                    fragment.findNavController().navigate(Uri.parse("app://marketchatnavgraph/chat-list-fragment"))
                } else {
                    val context = fragment.requireContext()
                    val layoutInflater = fragment.layoutInflater
                    val iconRes = R.drawable.ic_marketing
                    val title = fragment.getString(R.string.not_login)
                    val message = fragment.getString(R.string.plz_login)
                    val negativeButtonText = fragment.getString(R.string.cancel)
                    val positiveButtonText = fragment.getString(R.string.login)

                    // Action index 2 sends HomeFragment as the login screen type, unlike the
                    // create-post prompt.
                    DialogHelper.show(context, layoutInflater, iconRes, title, message, negativeButtonText = negativeButtonText, showNegativeButton = true, buttonText = positiveButtonText, cancelable = true, onClickAction = SellFragmentAction(fragment, 2), onNegativeClickAction = {})
                }
            }
        }
    }
}
