/*
 * Handles three clicks on the buy screen, chosen by the action code given at construction: opening
 * post creation, opening search, or opening the chat list. Post creation and the chat list both
 * read the current user id from the core view model first, and show a login dialog when it is 0.
 * Every destination is reached through the fragment's nav controller. The search, login and create
 * actions each carry a screen-type string in their arguments.
 */
package app.buy.ui

import android.net.Uri
import android.view.View
import app.dialog.DialogHelper
import viewbinding.CategoryDialogBinding
import app.flow2.navigateByAction
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyFragment
import kotlinx.coroutines.flow.asStateFlow

class BuyClickListener(private val fragment: BuyFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 opens the create flow and 1 opens search; every other value, negatives included, runs
        // handleFilterClicked.
        when (action) {
            0 -> handleAddClicked()
            1 -> {
                val directions = ActionBuyToSearch()
                // The argument is set on the directions before navigating, so the destination
                // receives "BuyFragment" as its screen type.
                directions.arguments["argScreenType"] = "BuyFragment"
                NavigationHelper.findNavController(fragment).navigateByAction(directions, null)
            }
            else -> handleFilterClicked()
        }
    }

    private fun handleFilterClicked() {
        // Only a user id of exactly 0 counts as logged out; any other value, even a negative one,
        // counts as logged in.
        val isLoggedIn = fragment.coreViewModel.userId.asStateFlow().value != 0

        if (isLoggedIn) {
            // Navigates by a deep-link URI rather than by a generated action, unlike the other
            // branches.
            NavigationHelper.findNavController(fragment)
                .navigate(Uri.parse("app://marketchatnavgraph/chat-list-fragment"))
        } else {
            // Shows a single-button dialog. Its negative action is empty, and its positive button
            // navigates to login with "BuyFragment" as the screen type.
            DialogHelper.show(
                fragment.requireContext(),
                fragment.layoutInflater,
                R.drawable.market_api_img,
                fragment.getString(R.string.please_login_first),
                description = fragment.getString(R.string.login_description),
                showNegativeButton = false,
                negativeButtonText = "",
                buttonText = fragment.getString(R.string.login),
                cancelable = true,
                onClickAction = {
                    val directions = ActionBuyToLogin()
                    directions.arguments["argScreenType"] = "BuyFragment"
                    NavigationHelper.findNavController(fragment).navigateByAction(directions, null)
                },
                onNegativeClickAction = { },
            )
        }
    }

    private fun handleAddClicked() {
        val isLoggedIn = fragment.coreViewModel.userId.asStateFlow().value != 0

        if (isLoggedIn) {
            // A new sheet and binding are inflated on each click, so the listeners below belong to
            // this instance only.
            val dialogBinding = CategoryDialogBinding.inflate(fragment.layoutInflater)
            val dialog = SheetDialog(fragment.requireContext())
            dialog.setContentView(dialogBinding.root)

            // Each button dismisses the sheet before navigating. Positive goes to
            // ActionBuyToCreateSellPost and negative to ActionBuyToCreateBuyPost, and both pass
            // "CreatePost" as the create screen type.
            dialogBinding.positive.button.setOnClickListener {
                dialog.dismiss()
                val directions = ActionBuyToCreateSellPost()
                directions.arguments["argCreateScreenType"] = "CreatePost"
                NavigationHelper.findNavController(fragment).navigateByAction(directions, null)
            }

            dialogBinding.negative.button.setOnClickListener {
                dialog.dismiss()
                val directions = ActionBuyToCreateBuyPost()
                directions.arguments["argCreateScreenType"] = "CreatePost"
                NavigationHelper.findNavController(fragment).navigateByAction(directions, null)
            }

            // Nothing navigates until one of the two buttons is pressed; closing the sheet any
            // other way leaves the screen as it was.
            dialog.show()
        } else {
            // Shows the same logged-out dialog as handleFilterClicked, with the same login
            // navigation.
            DialogHelper.show(
                fragment.requireContext(),
                fragment.layoutInflater,
                R.drawable.market_api_img,
                fragment.getString(R.string.please_login_first),
                description = fragment.getString(R.string.login_description),
                showNegativeButton = false,
                negativeButtonText = "",
                buttonText = fragment.getString(R.string.login),
                cancelable = true,
                onClickAction = {
                    val directions = ActionBuyToLogin()
                    directions.arguments["argScreenType"] = "BuyFragment"
                    NavigationHelper.findNavController(fragment).navigateByAction(directions, null)
                },
                onNegativeClickAction = { },
            )
        }
    }
}
