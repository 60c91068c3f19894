package app.util

import android.app.Activity
import android.net.Uri
import java.io.File

/**
 * A file path for a picked image: a file uri's own path; a content uri (the photo picker's) is
 * copied to the app's cache, whose file the upload then reads. Null when nothing can be read.
 */
fun Uri.getRealPath(activity: Activity): String? {
    if (scheme == "file") return path
    val file = File(activity.cacheDir, "picked_" + (lastPathSegment ?: "image").substringAfterLast('/') + ".jpg")
    val input = activity.contentResolver.openInputStream(this) ?: return null
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file.path
}
