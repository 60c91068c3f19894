/*
 * Holds one image cell of an image screen. Construction looks up the required image view and wraps
 * it in a ChipDelegate stored as binding. The same view is also kept as image for direct access.
 */
package app.sell.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.parcel.BaseViewHolder
import app.sell.delegate.ImageScreenDelegate
import app.sell.model.ImageScreenType
import app.ui.ChipDelegate
import androidx.viewbinding.ViewBindings.findChildViewById as o

class ImageScreenViewHolder(
    view: View,
    val delegate: ImageScreenDelegate,
    val imageScreenType: ImageScreenType?
) : BaseViewHolder(view) {

    val binding: ChipDelegate
    val image: AppCompatImageView

    init {
        // A child of the wrong type fails the cast with ClassCastException. A missing child gives
        // null and reaches the throw, which names the resource.
        val imageView = o<View>(view, 2131296881) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296881)
            )
        // checks the root view type
        view as ConstraintLayout
        binding = ChipDelegate(imageView, 5)
        image = imageView
    }
}
