/*
 * Builds a SearchInputBinding for an account row by looking up two image buttons and two text
 * views in the row. It also keeps the owning AccountFragment, so click listeners can reach that
 * fragment through the holder.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.parcel.BaseViewHolder
import app.ui.binding.SearchInputBinding
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment

class AccountViewHolder(view: View, delegate: AccountFragment) : BaseViewHolder(view) {

    val fragment: AccountFragment
    val binding: SearchInputBinding

    init {
        fragment = delegate
        // The root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        // missingId is set to each ID just before its lookup, so a failed lookup leaves it naming
        // that view. For example, if only the third lookup returns null, the exception names the
        // third ID.
        var missingId = 2131296530
        var binding: SearchInputBinding? = null
        val button = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131296530)
        if (button != null) {
            missingId = 2131296909
            val button1 = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131296909)
            if (button1 != null) {
                missingId = 2131297452
                val view1 = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297452)
                if (view1 != null) {
                    missingId = 2131297572
                    val view2 = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297572)
                    if (view2 != null) {
                        binding = SearchInputBinding(button, button1, view1, view2)
                    }
                }
            }
        }
        this.binding = binding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
