package com.peltebex.imyanmarmarket.main.data.remote.paging

import android.net.Uri

/** One image of the device gallery, as GalleryPagingSource reads it. */
data class GalleryImage(val id: Long, val uri: Uri, val name: String?, val date: Long)
