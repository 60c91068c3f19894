package app.util

import android.app.Activity
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * A file path for a picked image: a file uri's own path; a content uri (the photo picker's) is
 * copied to the app's cache under the picked file's own type, whose file the upload then reads.
 * Null when nothing can be read.
 */
fun Uri.getRealPath(activity: Activity): String? {
    if (scheme == "file") return path
    val name = activity.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
    val type = name?.substringAfterLast('.', "")?.ifEmpty { null }
        ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.contentResolver.getType(this))
    val file = File(activity.cacheDir, "picked_" + (lastPathSegment ?: "image").substringAfterLast('/') + type?.let { ".$it" }.orEmpty())
    val input = activity.contentResolver.openInputStream(this) ?: return null
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file.path
}
