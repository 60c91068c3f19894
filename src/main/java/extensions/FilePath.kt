package extensions

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * A file path for a picked [uri]: the picker's content is copied into the cache folder under a name
 * with its type's extension (uploads read files by path); null when it can't be read.
 */
fun getFilePath(uri: Uri, context: Context): String? = runCatching {
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        ?: uri.lastPathSegment?.substringAfterLast('.', "jpg") ?: "jpg"
    val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.$extension")
    context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    file.path
}.getOrNull()
