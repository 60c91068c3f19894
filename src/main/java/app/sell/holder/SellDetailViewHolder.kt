/*
 * Holds one phone row of the sell detail screen. Construction looks up two image buttons and a
 * text view, each of them required, and packs them into binding. delegate gives click handlers
 * such as PhoneClickListener the fragment, which they use for context and for starting activities.
 */
package app.sell.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.parcel.BaseViewHolder
import app.ui.binding.PhoneRowBinding as CategoryDialogBinding
import androidx.viewbinding.ViewBindings.findChildViewById as o
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment

class SellDetailViewHolder(view: View, val delegate: SellDetailFragment) :
    BaseViewHolder(view) {

    val binding: CategoryDialogBinding

    init {
        // Each lookup throws a NullPointerException that names the missing id. A layout that no
        // longer matches therefore fails when the holder is created, not later when it is bound.
        val firstButton = o<View>(view, 2131296502) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296502)
            )
        val secondButton = o<View>(view, 2131296552) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296552)
            )
        val textView = o<View>(view, 2131297420) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297420)
            )
        // checks the root view type
        view as ConstraintLayout
        // The root is not passed to the binding; only the three children and the fixed value go
        // in, in this order.
        binding = CategoryDialogBinding(firstButton, 9, secondButton, textView)
    }
}
