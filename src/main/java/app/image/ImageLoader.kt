package app.image

import android.content.Context
import android.widget.ImageView
import app.image.transform.CropTransform
import com.bumptech.glide.Glide

/** Glide loads for the app's lists. */
object ImageLoader {
    fun loadImage(
        imageView: ImageView,
        imageUrl: String?,
        placeholder: Int,
        errorImage: Int? = null,
        transform: CropTransform? = null,
        context: Context = imageView.context,
    ) = load(imageView, imageUrl, placeholder, errorImage, transform, false, context)

    /**
     * Loads [imageUrl] into [imageView], showing [placeholder] meanwhile and [errorImage] (else the
     * placeholder) when there is no picture; [overrideDimensions] sizes it to the view.
     */
    fun load(
        imageView: ImageView,
        imageUrl: String?,
        placeholder: Int,
        errorImage: Int? = null,
        transform: CropTransform? = null,
        overrideDimensions: Boolean = false,
        context: Context = imageView.context,
    ) {
        var request = Glide.with(context).load(imageUrl).placeholder(placeholder).error(errorImage ?: placeholder)
        if (transform == CropTransform.CIRCLE || transform == CropTransform.AVATAR) request = request.circleCrop()
        if (overrideDimensions) request = request.override(imageView.width, imageView.height)
        request.into(imageView)
    }

    /** A cover picture: [load] without resizing. */
    fun loadCover(
        imageView: ImageView,
        imageUrl: String?,
        placeholder: Int,
        errorImage: Int? = null,
        transform: CropTransform? = null,
        context: Context = imageView.context,
    ) = load(imageView, imageUrl, placeholder, errorImage, transform, false, context)
}
