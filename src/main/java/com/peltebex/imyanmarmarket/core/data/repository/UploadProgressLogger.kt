/*
 * Logs upload progress with one compressed file's name, usable wherever an (Int) -> Unit callback
 * fits.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import java.io.File

internal class UploadProgressLogger(private val compressedFile: File) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        Log.d("Sell Upload Progress", "Progress: $progress% and Compressed File: ${compressedFile.name}")
    }
}
