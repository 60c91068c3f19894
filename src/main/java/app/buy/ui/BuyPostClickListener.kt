/*
 * Handles two buttons on the create/edit buy-post screen, chosen by the type passed in. Type 0
 * submits the form through the buy view model, with the current access token as a bearer header.
 * Any other type leaves the screen, asking for confirmation first when the description has text.
 */
package app.buy.ui

import android.view.View
import app.result.SubmitScreen
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import app.dialog.DialogHelper
import kotlinx.coroutines.flow.asStateFlow
import androidx.navigation.fragment.NavHostFragment as NavigationHelper

class BuyPostClickListener(private val fragment: CreateBuyPostFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type){
            0 -> {
                // Nothing in this listener enables the close button again.
                fragment.binding.closeButton.isEnabled = false
                // Create mode sends id 0; any other screen type is treated as an edit of the post
                // id from the nav args.
                if (fragment.getNavArgs().argCreateScreenType == "CreatePost"){
                    fragment.buyViewModel.submit(SubmitScreen("Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}",
                        0, "CreatePost"))
                }else{
                    fragment.buyViewModel.submit(SubmitScreen("Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}",
                        fragment.getNavArgs().argBuyPostId, "EditPost"))
                }
                // The loading state is set only after the submit call has been issued.
                fragment.setLoading(true)
            }
            else -> {
                val state = fragment.buyViewModel.postFormState.asStateFlow().value
                // Only a non-empty description counts as unsaved input. An empty one pops back
                // without a dialog.
                if (state.desc.length > 0) {
                    DialogHelper.show(
                        fragment.requireContext(), fragment.layoutInflater, 2131165521, fragment.getString(R.string.alert_sm_title),
                        fragment.getString(R.string.alert_msg),
                        negativeButtonText = fragment.getString(R.string.alertNo),
                        showNegativeButton = true, buttonText = fragment.getString(R.string.alertYes),
                        cancelable = true, onNegativeClickAction = {}
                    , onClickAction = { NavigationHelper.findNavController(fragment).popBackStack() })
                } else {
                    NavigationHelper.findNavController(fragment).popBackStack()
                }
            }
        }
    }
}
