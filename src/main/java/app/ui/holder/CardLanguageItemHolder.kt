/*
 * Holds an item view for a language. Construction looks up a card, an icon and a label by resource
 * id, throws if any of them is missing, and wraps the icon and label in an IconLabelBinding.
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
import com.google.android.material.card.MaterialCardView

class CardLanguageItemHolder(
    view: View,
    val language: String,
    val delegate: CategoryItemListener,
) :
    BaseViewHolder(view) {

    val binding: IconLabelBinding

    init {
        // Id of the child view reported when a lookup fails
        var missingId = 2131296638
        var icon: AppCompatImageView? = null
        var label: AppCompatTextView? = null
        // The lookups are nested and stop at the first null, so missingId names the view that was
        // absent; the card is only checked for presence and is never stored.
        if (ViewBindings.findChildViewById<View>(view, 2131296638) as MaterialCardView? != null) {
            missingId = 2131296913
            icon = ViewBindings.findChildViewById<View>(view, 2131296913) as AppCompatImageView?
            if (icon != null) {
                missingId = 2131297472
                label = ViewBindings.findChildViewById<View>(view, 2131297472) as AppCompatTextView?
            }
        }
        if (icon == null || label == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Throws ClassCastException unless the root view is a ConstraintLayout.
        view as ConstraintLayout
        binding = IconLabelBinding(icon, label)
    }
}
