/*
 * Applies a sort choice from the sort sheet. Depending on mode and check state, it sets a flag in
 * the view model, searches again by time or by view, sets the sort label on the search screen and
 * closes the sheet stored in fragment.dialog.
 */
package app.search

import android.widget.CompoundButton

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import event.ToggleOff
import event.ToggleOn
import uistate.FilterFormState

class SortCheckListener(val fragment: SearchFragment,val screenName:String,val query: String,val filterFormState: FilterFormState,val mode:Int):CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(mode){
            0->{
                with(fragment){
                    if (isChecked){
                       viewModel.updateFlags(ToggleOn)

                        // Only these screens search locally; other screens are not searched again here
                        if (screenName =="HomeFragment" || screenName =="SellFragment" || screenName=="CategoryFragment") {  localSearch(query,filterFormState,"time") }
                        binding.tvFilterSortBy.text = getString(R.string.txt_time)
                        dialog.dismiss()
                    } else {
                        // Unchecking the time box always calls getPost, whatever the screen, and
                        // still sets the time label and closes the sheet.
                        getPost(query,"time")
                        binding.tvFilterSortBy.text = getString(R.string.txt_time)
                        dialog.dismiss()
                    }
                }
            }
            else->{
                with(fragment){
                    // Unchecking the view box runs no search, but the view label is still set and
                    // the sheet is still dismissed below.
                    if (isChecked){
                        viewModel.updateFlags(ToggleOff)
                        if (screenName=="HomeFragment" || screenName =="SellFragment" || screenName=="CategoryFragment") { localSearch(query,filterFormState,"view")} else {   getPost(query,"view") }
                    }
                    binding.tvFilterSortBy.text = getString(R.string.txt_view)
                    dialog.dismiss()
                }

            }
        }

    }

}
