/*
 * Handles taps on the three options of a category popup. The chosen option's text is copied into
 * the fragment's city input. A CategoryTypeEvent is sent through the view model, and the popup
 * window is then dismissed.
 */
package app.flow

import android.view.View
import android.widget.PopupWindow
import app.events.CategoryTypeEvent
import app.ui.binding.CategoryDialogBinding
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class PopupOptionClickListener(
    private val fragment: CreateSellPostFragment,
    private val popUpBinding: CategoryDialogBinding,
    private val popupWindow: PopupWindow,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // kind 0 sends type 1 and kind 1 sends type 2; every other kind, negatives included, uses
        // the third option and type 3.
        when (kind) {
            0 -> {
                val popupBinding = popUpBinding.firstOption
                // binding must be non-null here or the !! throws before the event is sent or the
                // popup closes.
                fragment.binding!!.cityInput.setText(popupBinding.text)
                fragment.sellViewModel.uploadSellImage(CategoryTypeEvent(1))
                popupWindow.dismiss()
            }

            1 -> {
                val popupBinding = popUpBinding.secondOption
                fragment.binding!!.cityInput.setText(popupBinding.text)
                fragment.sellViewModel.uploadSellImage(CategoryTypeEvent(2))
                popupWindow.dismiss()
            }

            else -> {
                val popupBinding = popUpBinding.thirdOption
                fragment.binding!!.cityInput.setText(popupBinding.text)
                fragment.sellViewModel.uploadSellImage(CategoryTypeEvent(3))
                popupWindow.dismiss()
            }
        }
    }
}
