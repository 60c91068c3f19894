package app.sell.model

import android.net.Uri

/** A photo of a sell post in the form: one picked now (NEW, read from path) or one the post has (OLD). */
data class EditablePhoto(
    val id: Int,
    val uri: Uri?,
    val path: String = "",
    val caption: String = "",
    val position: Int,
    val condition: PhotoCondition
)

enum class PhotoCondition { NEW, OLD }
