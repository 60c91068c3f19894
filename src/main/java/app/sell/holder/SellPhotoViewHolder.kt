/*
 * Holds one photo chosen while creating a sell post. Construction finds the required image button
 * and shapeable image view, checks that the root is a ConstraintLayout and wraps both views in
 * binding. clear asks Glide to drop its request for the photo image.
 */
package app.sell.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.parcel.BaseViewHolder
import app.ui.ButtonImageBinding
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class SellPhotoViewHolder(view: View, val delegate: CreateSellPostFragment) :
    BaseViewHolder(view) {

    val binding: ButtonImageBinding

    init {
        // Both lookups run before the root cast, so a missing child is reported ahead of a wrong
        // root type.
        val imageButton = ViewBindings.findChildViewById<View>(view, 2131296506) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296506)
            )
        val imageView = ViewBindings.findChildViewById<View>(view, 2131296927) as ShapeableImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296927)
            )
        // checks the root view type
        view as ConstraintLayout
        binding = ButtonImageBinding(imageButton, imageView)
    }

    /** Lets go of the removed photo's image. */
    fun clear() = Glide.with(itemView).clear(binding.photoImage)
}
