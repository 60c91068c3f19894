/*
 * Holds one photo cell. Construction finds the required shapeable image view, throwing with its
 * resource name if the layout lacks it, and checks that the root is a RelativeLayout. It then
 * wraps the view in a ChipDelegate and keeps the delegate for later use.
 */
package app.sell.holder

import android.view.View
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings.findChildViewById as o
import com.google.android.material.imageview.ShapeableImageView
import app.parcel.BaseViewHolder
import app.sell.delegate.ImageScreenDelegate
import app.ui.ChipDelegate

class PhotoViewHolder(
    view: View,
    val delegate: ImageScreenDelegate
) :
    BaseViewHolder(view) {

    val binding: ChipDelegate

    init {
        val imageView = o<View>(view, 2131296935) as ShapeableImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296935)
            )
        // checks the root view type
        view as RelativeLayout
        binding = ChipDelegate(imageView, 6)
    }
}
