/*
 * Holds a single-text row of the create-post screen. Construction finds the required text view,
 * throwing with its resource name if it is absent, and checks that the root is a LinearLayout. It
 * then wraps the text view in binding and keeps the fragment as delegate.
 */
package app.sell.holder

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.parcel.BaseViewHolder
import app.ui.binding.TextViewListener
import androidx.viewbinding.ViewBindings
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class SellPostTextViewHolder(view: View, val delegate: CreateSellPostFragment) :
    BaseViewHolder(view) {
    val binding: TextViewListener

    init {
        val textView = ViewBindings.findChildViewById<View>(view, 2131297419) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297419)
            )
        // checks the root view type
        view as LinearLayout
        binding = TextViewListener(textView)
    }
}
