package app.sell.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.d_2
import com.google.android.material.imageview.ShapeableImageView
import app.parcel.BaseViewHolder
import app.ui.ButtonImageBinding
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment

class SellPhotoViewHolder(view: View, val delegate: CreateSellPostFragment) :
    BaseViewHolder(view) {

    val binding: ButtonImageBinding

    init {
        // Both the button and the image are required; a missing one throws NullPointerException
        // with its resource name, and a non-ConstraintLayout root throws ClassCastException.
        val imageButton = d_2.o(view, 2131296506) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296506)
            )
        val imageView = d_2.o(view, 2131296927) as ShapeableImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296927)
            )
        // checks the root view type
        view as ConstraintLayout
        binding = ButtonImageBinding(imageButton, imageView)
    }
}
