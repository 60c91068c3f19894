package app.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows a picked photo's [uri] in this view. */
fun ImageView.loadUri(uri: Uri?, context: Context) {
    Glide.with(context).load(uri).into(this)
}
