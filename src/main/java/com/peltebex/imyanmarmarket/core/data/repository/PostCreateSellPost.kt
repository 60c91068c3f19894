/*
 * Builds and sends a multipart request that creates a sell post, and reports each stage to the
 * collecting flow as a Resource. Each non-null photo is compressed, checked for a jpg, jpeg or png
 * extension and added as a file part plus an order part. Text fields follow, with the promotion
 * fields only when promotion is on. The API result is mapped to SellDetailVO and emitted as
 * Success, and any caught exception becomes an Error.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.Resource
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<SellDetailVO?>>.postCreateSellPost(
    createSellPostBody: CreateSellPostBody,
    marketRepositoryImpl: MarketRepositoryImpl,
    token: String
) {
    // Loading is emitted before any compression or network work, so collectors can react before
    // the slow steps start.
    this.emit(Resource.Loading(null, null))

//    Build MultipartBody.Part list
    val multipartBodyParts = ArrayList<MultipartBody.Part>()
    // Checked against the compressed file's extension, not the source photo's.
    val allowedExtensions = listOf("jpg", "jpeg", "png")

//    imgFile part setting
    createSellPostBody.photos?.forEachIndexed { k, photo ->
        if (photo != null) {
            // The index k counts null entries too, so the form keys for kept photos can skip
            // numbers: photos [a, null, b] give photos[0] and photos[2].
            val imgFile = File(photo.path)

//            image压缩
            val compressedImgFile = marketRepositoryImpl.compressImageWithRotation(
                imgFile.path,
                imgFile.path.replace(".jpg", "_compressed.jpg"),
                30
            )

            // A null result means compression failed, so this photo is left out of the request and
            // the loop goes on with the next one.
            if (compressedImgFile != null) {
                // Lowercased with Locale.ROOT so that "JPG" matches "jpg" whatever the device
                // locale.
                val extension = compressedImgFile.extension.lowercase(Locale.ROOT)
                if (extension in allowedExtensions) {
//                    upload progress listener
                    val fileBody = MarketRepositoryImpl.ProgressRequestBody(
                        compressedImgFile,
                        "image/$extension",
                        ProgressBodyCallback
                    )

//                    fileBody partList
                    val partOrder = MultipartBody.Part.createFormData(
                        "photos[$k][order]",
                        createSellPostBody.photos.size.minus(k).toString()
                    )
                    // The order value counts down from the list size: with three photos, k = 0, 1,
                    // 2 get orders 3, 2, 1.
                    multipartBodyParts.add(
                        MultipartBody.Part.createFormData(
                            "photos[$k][file]",
                            compressedImgFile.name,
                            fileBody
                        )
                    )
                    multipartBodyParts.add(partOrder)
                } else {
                    // Emitting Error here does not stop the function, and the request is still
                    // sent with the remaining photos.
                    emit(
                        Resource.Error(
                            null,
                            SpecificErrorResponse("Unsupported file format: $extension", null)
                        )
                    )
                }
            } else {
                emit(Resource.Error(null, SpecificErrorResponse("Image failed: ${imgFile.name}", null)))
            }
        }
    }

//    RequestBody
    val fields = mutableMapOf(
        "title" to (createSellPostBody.title ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
        "condition" to (createSellPostBody.condition ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
        "category_id" to (createSellPostBody.categoryId ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
        "description" to (createSellPostBody.description ?: "").toRequestBody(
            "text/plain".toMediaTypeOrNull()
        ),
        "price" to (createSellPostBody.price ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
        "phone" to (createSellPostBody.phone ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
        "seller_location" to (createSellPostBody.location ?: 0).toString().toRequestBody(
            "text/plain".toMediaTypeOrNull()
        ),
    )
    // This is an exact, case-sensitive match on "on", and for any other value, including null,
    // none of the six promotion fields are sent. Missing text fields above are sent as empty
    // strings, and a null location is sent as "0".
    if (createSellPostBody.promotionCheck == "on") {
        fields["promotion_check"] =
            createSellPostBody.promotionCheck.toRequestBody("text/plain".toMediaTypeOrNull())
        fields["promotion_name"] =
            (createSellPostBody.promotionName ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
        fields["discount_rate"] =
            (createSellPostBody.discountRate ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
        fields["discount_price"] =
            (createSellPostBody.discountPrice ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
        fields["promotion_start_date"] =
            (createSellPostBody.promotionStartDate ?: "").toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
        fields["promotion_end_date"] =
            (createSellPostBody.promotionEndDate ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
    }

//        API response
    try {
        val sellPostResponse = marketRepositoryImpl.marketApi.postCreateSellPost(
            token = token,
            data = fields,
            photos = multipartBodyParts.toMutableList()
        )

        // A missing data or sale object yields null, which is still emitted as Success with null
        // data.
        val sellVO = sellPostResponse.data?.sale?.toSellDetailVO()
        Log.i(
            "MarketRepo",
            "Sell: $createSellPostBody"
        )
        Log.i(
            "MarketRepo1",
            "Sell: ${multipartBodyParts.size}"
        )

        emit(Resource.Success(sellVO, null))
    } catch (e: HttpException) {
        // The exception is wrapped in TypedHolder, and its value becomes the error payload.
        val apiError = TypedHolder(e, 26)
        Log.e("CreateSellRepo", "HttpException: ${e.message}")
        emit(Resource.Error(null, apiError.value as SpecificErrorResponse))
    } catch (e: IOException) {
        // Network failures get a fixed message instead of the exception's text.
        Log.e("CreateSellRepo", "IOException: ${e.message}")
        emit(
            Resource.Error(
                null,
                SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
            )
        )
    } catch (e: Exception) {
        // This catch-all comes last, so the HttpException and IOException branches above handle
        // their cases first.
        Log.e("CreateSellRepo", "Exception: ${e.message}")
        val apiError = TypedHolder(e, 26)
        emit(Resource.Error(null, apiError.value as SpecificErrorResponse))
    }
}
