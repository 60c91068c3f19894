package com.peltebex.imyanmarmarket

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import org.robolectric.shadows.ShadowContentResolver

/**
 * The media provider as Android's answers for the photo picker's content uris: each picked uri's
 * display name ([names]) and the MIME type of that name. Their content is registered apart.
 */
fun answerPicks(names: Map<Uri, String>) = ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(names[uri])) }
    override fun getType(uri: Uri) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(names[uri]?.substringAfterLast('.'))
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
})
