/*
 * Holds one category row in the create-post screen, made of an icon and a label.
 * CategoryClickListener reads this holder's delegate to reach the fragment's bindings, dialog and
 * view model, and receives language through the click code.
 */
package app.sell.holder

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.parcel.BaseViewHolder
import app.ui.binding.CategoryItemBinding as SearchInputBinding
import androidx.viewbinding.ViewBindings
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class SellPostImageViewHolder(view: View, val delegate: CreateSellPostFragment, val language: String?) :
    BaseViewHolder(view) {

    val binding: SearchInputBinding

    init {
        val imageView = ViewBindings.findChildViewById<View>(view, 2131296884) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296884)
            )
        // Here the root is cast before the text lookup, and it is passed into binding twice. A
        // root that is not a LinearLayout throws ClassCastException at this point.
        val layout = view as LinearLayout
        val textView = ViewBindings.findChildViewById<View>(view, 2131297416) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297416)
            )
        binding = SearchInputBinding(layout, imageView, layout, textView)
    }
}
