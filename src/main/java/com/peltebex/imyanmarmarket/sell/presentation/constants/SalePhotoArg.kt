package com.peltebex.imyanmarmarket.sell.presentation.constants

import android.net.Uri
import java.io.Serializable

/**
 * Serializable so it can be stored in a Bundle; the photo list may be null.
 */
data class SalePhotoArg(
    val salePhotos: List<Uri>? = emptyList()
) : Serializable
