/*
 * Holds an item view for a language. Construction looks up an icon and a label by resource id,
 * throws if either is missing, and wraps both in an IconLabelBinding.
 */
package app.ui.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listener.CategoryItemListener
import app.parcel.BaseViewHolder
import app.ui.binding.IconLabelBinding
import androidx.viewbinding.ViewBindings

class LanguageItemHolder(
    view: View,
    val language: String,
    val delegate: CategoryItemListener,
) :
    BaseViewHolder(view) {

    val binding: IconLabelBinding

    init {
        // Id of the child view reported when a lookup fails
        var missingId = 2131296885
        val icon = ViewBindings.findChildViewById<View>(view, 2131296885) as AppCompatImageView?
        var label: AppCompatTextView? = null
        // The label is searched only after the icon is found, so missingId names whichever lookup
        // first returned null.
        if (icon != null) {
            missingId = 2131297417
            label = ViewBindings.findChildViewById<View>(view, 2131297417) as AppCompatTextView?
        }
        if (icon == null || label == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Throws ClassCastException unless the root view is a ConstraintLayout.
        view as ConstraintLayout
        binding = IconLabelBinding(icon, label)
    }
}
