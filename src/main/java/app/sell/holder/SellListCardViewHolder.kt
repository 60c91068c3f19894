/*
 * Holds one compact sell-list card. Construction checks that every expected child exists and that
 * the root is a MaterialCardView. It then stores the frame layout, the cover image and four text
 * views in binding. A missing view raises a NullPointerException with its resource name, so the
 * layout and this holder must change together. sellDelegate is kept for whichever code binds the
 * card.
 */
package app.sell.holder

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings.findChildViewById as o
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import app.parcel.BaseViewHolder
import app.sell.delegate.SellDelegate
import app.ui.binding.SimilarCardBinding as DialogBinding

class SellListCardViewHolder
    (
    view: View,
    val sellDelegate: SellDelegate,
) : BaseViewHolder(view) {


    val binding: DialogBinding

    init {
        val frameLayout = o<View>(view, 2131296807) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296807)
            )
        val coverImage = o<View>(view, 2131296898) as ShapeableImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296898)
            )
        val textView1 = o<View>(view, 2131297515) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297515)
            )
        val textView2 = o<View>(view, 2131297520) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297520)
            )
        // This view is only checked for and never stored. Removing it from the layout still breaks
        // construction.
        o<View>(view, 2131297529) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297529)
            )
        val textView3 = o<View>(view, 2131297532) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297532)
            )
        val textView4 = o<View>(view, 2131297592) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297592)
            )
        // checks the root view type
        view as MaterialCardView
        // The order of the six views must match the binding constructor's parameters. Swapping two
        // text views would put text in the wrong place without raising any error.
        binding = DialogBinding(frameLayout, coverImage, textView1, textView2, textView3, textView4)
    }
}
