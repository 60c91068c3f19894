/*
 * Uploads a new profile picture as a flow step. It emits Loading, compresses the file, rejects
 * compressed files whose extension is not jpg, jpeg or png, then posts the result as the
 * "profile_img" part. The returned profile gets the response's post counts, is saved, replaces the
 * profile on the cached user for userId, and is re-read from the database for the Success value.
 * Each failure path emits a single ErrorResult and stops.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import retrofit2.HttpException
import java.io.File
import java.io.IOException

internal class PostProfileImageUpdate(
    private val profileImgUrl: String,
    private val impl: MarketRepositoryImpl,
    private val token: String,
    private val userId: Int,
) : suspend (FlowCollector<Resource<ProfileVO?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<ProfileVO?>>) {
        collector.emit(Loading())
        val allowedExtensions = listOf("jpg", "jpeg", "png")
        val file = File(profileImgUrl)
        // Only lowercase ".jpg" is renamed, e.g. "p.jpg" becomes "p_compressed.jpg"; other paths
        // are reused unchanged as the target.
        val compressedFile = impl.compressImageWithRotation(
            file.path,
            file.path.replace(".jpg", "_compressed.jpg"),
            50
        )
        if (compressedFile == null) {
            Log.e("FileUpload", "Failed to compress image: ${file.name}")
            collector.emit(
                ErrorResult(
                    error = SpecificErrorResponse(
                        message = "Image failed: ${file.name}",
                        errors = null
                    )
                )
            )
            return
        }
        // The compressed file's extension is checked, so what compressImageWithRotation returns
        // decides acceptance.
        val fileExtension = compressedFile.extension.lowercase()
        if (fileExtension !in allowedExtensions) {
            Log.e("FileUpload", "Unsupported file format: $fileExtension")
            collector.emit(
                ErrorResult(
                    error = SpecificErrorResponse(
                        message = "Unsupported file format: $fileExtension",
                        errors = null
                    )
                )
            )
            return
        }
        // Unlike the cover upload, progress goes to ProfileImageProgressCallback, which discards
        // each value, so nothing is logged while sending.
        val requestBody = MarketRepositoryImpl.ProgressRequestBody(
            compressedFile,
            "image/${fileExtension}",
            ProfileImageProgressCallback
        )

        // The part is named after the original file, not the compressed copy.
        val multipartBody = MultipartBody.Part.createFormData(
            "profile_img",
            file.name,
            requestBody
        )
        try {
            // The first API parameter keeps its default value
            val response = impl.marketApi.postProfileImageUpdate(
                token = token,
                profileImg = multipartBody
            )
            // Counts are merged before the insert so the stored row carries them; no data means no
            // insert and a null profileVO.
            val profileVO = response.data?.toProfileVO()
                ?.copy(userSellPostsCount = response.userSellPostsCount, userBuyPostsCount = response.userBuyPostsCount)?.apply {
                impl.marketDb.marketDao().insertProfileVO(this)
            }
            // A missing cached user is skipped; an existing one gets profileVO, null included.
            impl.marketDb.marketDao().getUserVO(userId)?.let {
                impl.marketDb.marketDao().insertUserVO(
                    user = it.copy(profile = profileVO)
                )
            }
            // The emitted value is the database row, looked up under uuid 0 when no profile came
            // back.
            collector.emit(
                Success(
                    data = impl.marketDb.marketDao().getProfileVO(profileVO?.uuid ?: 0)
                )
            )
        } catch (e: HttpException) {
            // HTTP errors are turned into a SpecificErrorResponse through TypedHolder's value.
            collector.emit(
                ErrorResult(
                    error = TypedHolder(e, 26).value as SpecificErrorResponse
                )
            )
        } catch (e: IOException) {
            // IOException covers unreachable servers; any other exception is not caught here.
            collector.emit(
                ErrorResult(
                    error = SpecificErrorResponse(
                        message = "Couldn't reach server, check your internet connection.",
                        errors = null
                    )
                )
            )
        }
    }
}
