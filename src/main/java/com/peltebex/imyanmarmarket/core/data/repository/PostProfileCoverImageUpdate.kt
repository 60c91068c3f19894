/*
 * Uploads a new profile cover image as a flow step. It emits Loading, compresses the chosen file,
 * checks the compressed file's extension, then posts it as a multipart part. On success the
 * returned profile is stored locally, the cached user for userId is pointed at it, and the emitted
 * data is read back from the database rather than taken from the response. Compression failure, an
 * unsupported extension, HTTP errors and I/O errors each emit one ErrorResult and end the step.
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

internal class PostProfileCoverImageUpdate(
    private val coverImgUrl: String,
    private val impl: MarketRepositoryImpl,
    private val token: String,
    private val userId: Int,
) : suspend (FlowCollector<Resource<ProfileVO?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<ProfileVO?>>) {
        collector.emit(Loading())
        val allowedExtensions = listOf("jpg", "jpeg", "png")
        val file = File(coverImgUrl)
        // Only a lowercase ".jpg" substring is rewritten, so "a/b.jpg" targets
        // "a/b_compressed.jpg", while a ".png" or ".JPG" path is passed unchanged as both source
        // and target.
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
        // Acceptance depends on the compressed file's extension, not the input's, and lowercase()
        // lets "JPG" pass.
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
        // The MIME type comes straight from the extension, so a .jpg file is sent as image/jpg;
        // progress is only logged.
        val requestBody = MarketRepositoryImpl.ProgressRequestBody(
            compressedFile,
            "image/${fileExtension}",
            { progress: Int -> Log.d("FileUpload", "${compressedFile.name}: $progress%") }
        )
        // The part's filename is the original file's name even though its bytes come from the
        // compressed file.
        val multipartBody = MultipartBody.Part.createFormData(
            "cover_img",
            file.name,
            requestBody
        )
        try {
            // The first API parameter keeps its default value
            val response = impl.marketApi.postProfileCoverImageUpdate(
                token = token,
                coverImg = multipartBody
            )
            // Sell and buy counts arrive beside data in the response, so they are copied in before
            // saving; a null data leaves profileVO null and inserts nothing.
            val profileVO = response.data?.toProfileVO()
                ?.copy(userSellPostsCount = response.userSellPostsCount, userBuyPostsCount = response.userBuyPostsCount)?.apply {
                impl.marketDb.marketDao().insertProfileVO(this)
            }
            // With no cached user for userId nothing changes; otherwise its profile is replaced,
            // with null if the response had no data.
            impl.marketDb.marketDao().getUserVO(userId)?.let {
                impl.marketDb.marketDao().insertUserVO(
                    user = it.copy(profile = profileVO)
                )
            }
            // With a null profile the lookup uses uuid 0.
            collector.emit(
                Success(
                    data = impl.marketDb.marketDao().getProfileVO(profileVO?.uuid ?: 0)
                )
            )
        } catch (e: HttpException) {
            // HTTP failures are wrapped in TypedHolder and its value is cast to
            // SpecificErrorResponse.
            collector.emit(
                ErrorResult(
                    error = TypedHolder(e, 26).value as SpecificErrorResponse
                )
            )
        } catch (e: IOException) {
            // Connection failures surface as IOException and get a fixed message; other exceptions
            // propagate out of the flow.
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
