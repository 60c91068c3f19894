/*
 * Dispatches HomeFragment's button clicks by kind. Kinds 0 to 2 navigate directly, to search, to a
 * fixed action, or to the post list with the promotion flag set. Kind 3 and every other kind first
 * check the view model's userId. When it is non-zero, kind 3 opens a sell-or-buy bottom sheet and
 * the others deep-link to the chat list. When it is zero, both show an auth warning whose main
 * button leads to login through HomeLambda.
 */
package directions

import app.dialog.DialogHelper
import app.flow.UnitLambda
import android.net.Uri
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.flow2.navigateByAction
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment
import kotlinx.coroutines.flow.asStateFlow
import viewbinding.CategoryDialogBinding

/** Click handlers for HomeFragment's buttons, selected by [kind]. */
class HomeClickListener(
    val fragment: HomeFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val action = ActionHomeToSearch()
                // Tags the search destination with HomeFragment as its caller through
                // argScreenType.
                action.arguments.put("argScreenType", "HomeFragment")
                fragment.findNavController().navigateByAction(action, null)
            }
            1 -> {
                // Uses a bare action id with no arguments, unlike the generated action classes in
                // the other branches.
                val action = ActionOnlyNavDirections(2131296369)
                fragment.findNavController().navigateByAction(action, null)
            }
            2 -> {
                val action = ActionHomeToPostList()
                // The post list receives fromPromotion = true. This is the only branch that passes
                // a Boolean argument.
                action.arguments.put("fromPromotion", true)
                fragment.findNavController().navigateByAction(action, null)
            }
            3 -> {
                // A non-zero login state means the user may create a post
                if (fragment.viewModel.userId.asStateFlow().value != 0) {
                    // A fresh binding and sheet are built on every click, so each tap shows a new
                    // dialog instance.
                    val localBinding = CategoryDialogBinding.inflate(fragment.layoutInflater)
                    val dialog = BottomSheetDialog(fragment.requireContext())

                    dialog.setContentView(localBinding.root)
                    // The positive button maps to position 0 (sell post) and the negative button
                    // to position 1 (buy post) in CreateOptionClickListener.
                    localBinding.positive.button.setOnClickListener(CreateOptionClickListener(dialog, fragment, 0))
                    localBinding.negative.button.setOnClickListener(CreateOptionClickListener(dialog, fragment, 1))

                    dialog.show()
                } else {
                    // Signed-out users get a warning whose main button goes to login through
                    // HomeLambda kind 3. Its negative button runs UnitLambda.UNIT_0.
                    DialogHelper.show(
                        context = fragment.requireContext(),
                        layoutInflater = fragment.layoutInflater,
                        iconResId = R.drawable.img_warning,
                        title = fragment.getString(R.string.dialog_auth_title),
                        description = fragment.getString(R.string.dialog_auth_description),
                        buttonText = fragment.getString(R.string.back_to_login),
                        showNegativeButton = true,
                        negativeButtonText = fragment.getString(R.string.log_out),
                        cancelable = true,
                        onClickAction = HomeLambda(fragment, 3),
                        onNegativeClickAction = UnitLambda.UNIT_0,
                    )
                }
            }
            else -> {
                // The same userId gate as kind 3, here guarding the chat list.
                if (fragment.viewModel.userId.asStateFlow().value != 0) {
                    val navController = fragment.findNavController()
                    // The chat list is reached by a deep-link URI rather than by a generated
                    // action.
                    val uri = Uri.parse("app://marketchatnavgraph/chat-list-fragment")
                    navController.navigate(uri)
                } else {
                    DialogHelper.show(
                        context = fragment.requireContext(),
                        layoutInflater = fragment.layoutInflater,
                        iconResId = R.drawable.img_warning,
                        title = fragment.getString(R.string.dialog_auth_title),
                        description = fragment.getString(R.string.dialog_auth_description),
                        buttonText = fragment.getString(R.string.back_to_login),
                        showNegativeButton = true,
                        negativeButtonText = fragment.getString(R.string.log_out),
                        cancelable = true,
                        onClickAction = HomeLambda(fragment, 4),
                        onNegativeClickAction = UnitLambda.UNIT_1,
                    )
                }
            }
        }
    }
}
