package app.image

import android.content.Context
import android.widget.ImageView
import app.image.transform.CropTransform
import com.bumptech.glide.Glide

/** Glide loads for the app's lists. */
object ImageLoader {

    /**
     * Loads [imageUrl] into [imageView], showing [placeholder] meanwhile and [errorImage] (else the
     * placeholder) when there is no picture. [overrideDimensions] keeps Glide's own sizing.
     */
    fun load(
        imageView: ImageView,
        imageUrl: String?,
        placeholder: Int,
        errorImage: Int?,
        transform: CropTransform?,
        overrideDimensions: Boolean,
        context: Context,
    ) {
        var request = Glide.with(context).load(imageUrl).placeholder(placeholder).error(errorImage ?: placeholder)
        if (transform == CropTransform.CIRCLE || transform == CropTransform.AVATAR) request = request.circleCrop()
        request.into(imageView)
    }
}
