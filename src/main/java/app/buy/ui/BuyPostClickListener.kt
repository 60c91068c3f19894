package app.buy.ui

import android.view.View
import app.result.SubmitScreen
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import dialogs.DialogHelper
import kotlinx.coroutines.flow.asStateFlow
import navigation.NavigationHelper
import text.StringFormatter

class BuyPostClickListener(private val fragment: CreateBuyPostFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0 submits the form; any other type is treated as back navigation.
        when (type){
            0 -> {
                // Disabled before submitting so repeated taps cannot send duplicates; nothing here
                // re-enables it.
                fragment.binding.submitButton.isEnabled = false
                // Creating sends post id 0; editing sends the id from the nav args.
                if (fragment.getNavArgs().screenType == "CreatePost"){
                    fragment.getBuyViewModel().submit(SubmitScreen(StringFormatter.withPrefix(fragment.coreViewModel.searchText.asStateFlow().value, "Bearer "),
                        0, "CreatePost"))
                }else{
                    fragment.getBuyViewModel().submit(SubmitScreen(StringFormatter.withPrefix(fragment.coreViewModel.searchText.asStateFlow().value, "Bearer "),
                        fragment.getNavArgs().buyPostId, "EditPost"))
                }
                fragment.setLoading(true)
            }
            else -> {
                val state = fragment.getBuyViewModel().searchState.asStateFlow().value
                // A non-empty title asks for confirmation before leaving; an empty one pops
                // immediately.
                if (state.title.length > 0) {
                    DialogHelper.showAlert(
                        fragment.requireContext(), fragment.layoutInflater, 2131165521, fragment.getString(R.string.alert_sm_title),
                        fragment.getString(R.string.alert_msg),
                        2131034184, 2131034184, fragment.getString(R.string.alertNo),
                        showPositiveButton = true, positiveLabel = fragment.getString(R.string.alertYes),
                        dismissOnClick = true, onNegativeClick = {}
                    ) { NavigationHelper.findController(fragment).popBack() }
                } else {
                    NavigationHelper.findController(fragment).popBack()
                }
            }
        }
    }
}
