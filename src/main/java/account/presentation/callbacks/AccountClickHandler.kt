/*
 * Routes a click on the account screen to one of several destinations, chosen by the actionId
 * fixed at construction, so one listener class can serve many buttons. Each branch reads state
 * from the owning AccountFragment, its view models and its binding, then hands directions to
 * navigateByAction on the fragment's NavController. Case 4 gates post creation on the user id: a
 * signed-in user picks between two create screens in a bottom sheet, while a guest gets a dialog
 * instead.
 */
package account.presentation.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import app.flow2.navigateByAction
import app.dialog.DialogHelper
import viewbinding.CategoryDialogBinding
import account.presentation.callbacks.ActionAccountFragmentToProfileFragment as NavArgsBuilder2
import account.presentation.callbacks.ActionAccountFragmentToCreateSellPostFragment as CreatePostFragment
import account.presentation.callbacks.ActionAccountFragmentToCreateBuyPostFragment as CreatePostSecondaryFragment
import account.presentation.callbacks.ActionAccountFragmentToLoginFragment as ContactSupportFragment
import account.presentation.callbacks.ActionAccountFragmentToRegisterFragment as ProfileEditFragment
import account.presentation.callbacks.FragmentInitAction as DialogActionLambda
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import kotlinx.coroutines.flow.asStateFlow

class AccountClickHandler(val fragment: AccountFragment, val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val f = fragment
        when (actionId) {
            0 -> {
                // Cases 0, 1 and 3 carry no arguments, so a bare ActionOnlyNavDirections with a
                // fixed action id is enough; they differ only in that id.
                val builder = ActionOnlyNavDirections(2131296315)
                f.findNavController().navigateByAction(builder, null)
            }
            1 -> {
                val builder = ActionOnlyNavDirections(2131296405)
                f.findNavController().navigateByAction(builder, null)
            }
            2 -> {
                // Marks the account view model as past its first load before navigating away.
                f.accountViewModel.setFirstLoad(false)
                // Pairs the close button and name view with their transition names for a
                // shared-element transition; binding!! throws if the binding is null.
                val extras = FragmentNavigatorExtras(
                    f.binding!!.closeButton as ConstraintLayout to f.getString(R.string.transition_account_close_button),
                    f.binding!!.nameView to f.getString(R.string.transition_account_name)
                )
                val args = NavArgsBuilder2().apply {
                    // The user id is read as the StateFlow's current value and narrowed to Int, so
                    // it must hold a Number or the cast throws.
                    arguments.put("argUserId", (f.coreViewModel.userId.asStateFlow().value as Number).toInt())
                    arguments.put("argUserType", "own")
                }
                f.findNavController().navigateByAction(args, extras)
            }
            3 -> {
                val builder = ActionOnlyNavDirections(2131296314)
                f.findNavController().navigateByAction(builder, null)
            }
            4 -> {
                // An id of 0 counts as a guest: a stored id of 0 takes the else branch, while 42
                // opens the bottom sheet.
                val isGuest = (f.coreViewModel.userId.asStateFlow().value as Number).toInt() == 0
                if (!isGuest) {
                    // Inflate category dialog
                    val dialogBinding = CategoryDialogBinding.inflate(f.layoutInflater)
                    val dialog = BottomSheetDialog(f.requireContext())
                    dialog.setContentView(dialogBinding.root)

                    // Both buttons dismiss the sheet first, then navigate with the same
                    // "CreatePost" screen type; only the directions class differs,
                    // CreatePostFragment here and CreatePostSecondaryFragment below.
                    dialogBinding.positive.button.setOnClickListener {
                        dialog.dismiss()
                        val builder2 = CreatePostFragment().apply {
                            arguments.put("argCreateScreenType", "CreatePost")
                        }
                        f.findNavController().navigateByAction(builder2, null)
                    }

                    dialogBinding.negative.button.setOnClickListener {
                        dialog.dismiss()
                        val builder2 = CreatePostSecondaryFragment().apply {
                            arguments.put("argCreateScreenType", "CreatePost")
                        }
                        f.findNavController().navigateByAction(builder2, null)
                    }

                    dialog.show()
                } else {

                    // Guest user message
                    DialogHelper.show(
                        context = f.requireContext(),
                        layoutInflater = f.layoutInflater,
                        iconResId = R.drawable.placeholder_icon_post,
                        title = f.getString(R.string.title_guest_feature_toast),
                        description = f.getString(R.string.message_guest_feature_toast),
                        negativeButtonText = f.getString(R.string.btn_cancel),
                        showNegativeButton = true,
                        buttonText = f.getString(R.string.btn_logout_login),
                        cancelable = true,
                        onClickAction = DialogActionLambda(f, 2),
                        onNegativeClickAction = UnitFunction.singletonZero
                    )
                }
            }
            // Any actionId outside 0 to 5, negatives included, falls through to the
            // ProfileEditFragment directions.
            5 -> f.findNavController().navigateByAction(ContactSupportFragment(), null)
            else -> f.findNavController().navigateByAction(ProfileEditFragment(), null)
        }
    }
}
