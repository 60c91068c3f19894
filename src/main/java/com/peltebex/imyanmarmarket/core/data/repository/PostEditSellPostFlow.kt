/*
 * Builds and sends a multipart edit request for an existing sell post as a cold flow of Resource
 * states. Collecting it first emits Loading, then turns each photo into order and id form parts,
 * and compresses and attaches a file only for NEW photos. Text fields become a map of plain-text
 * bodies, and promotion fields are added only when promotion is switched on. The map, the photo
 * parts and the ids to delete go to the API in one call, and the outcome is emitted as Success
 * with the mapped detail or as Error.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import app.sell.model.PhotoCondition as SellPhotoCondition
import app.resource.Resource
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody.Part
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

internal fun postEditSellPostFlow(
    createSellPostBody: CreateSellPostBody,
    impl: MarketRepositoryImpl,
    token: String,
    sellId: Int
): Flow<Resource<SellDetailVO?>> = flow {
    emit(Resource.Loading())

    val photosList = mutableListOf<Part>()
    val allowedFormats = listOf("jpg", "jpeg", "png")

    createSellPostBody.photos?.let { photos ->
        photos.forEachIndexed { index, photo ->
            // Null entries contribute no parts
            if (photo == null) return@forEachIndexed

            // Every photo gets an order part and an id part
            val sellPhotoCondition = photo.condition
            // Order counts down from the list size, null entries included: with three photos,
            // index 0 gets "3" and index 2 gets "1", so the first photo carries the highest order.
            val orderNumber = (photos.size - index).toString()

            val orderPart = Part.createFormData(
                "photos[$index][order]",
                orderNumber
            )

            Log.i("reOrderDebug", "SellPhotoCondition = $sellPhotoCondition")
            Log.i("reOrderDebug", "orderNumber = $orderNumber")

            // NEW photos have no stored id yet, so they send an empty id, while every other
            // condition sends the photo's existing id.
            val idValue = if (sellPhotoCondition == SellPhotoCondition.NEW) "" else photo.id.toString()
            val idPart = Part.createFormData(
                "photos[$index][id]",
                idValue
            )

            Log.i("reOrderDebug", "idValue = $idValue")

            // Order and id are added before the file part, so for a NEW photo all parts of one
            // index sit next to each other in the list.
            photosList.add(orderPart)
            photosList.add(idPart)

            when (sellPhotoCondition) {
                SellPhotoCondition.NEW -> {
                    val file = File(photo.path)
                    // The compressed copy goes beside the source, with ".jpg" replaced by
                    // "_compressed.jpg"; a path without ".jpg" is passed unchanged as the output
                    // path.
                    val compressedFile = impl.compressImageWithRotation(
                        file.path,
                        file.path.replace(".jpg", "_compressed.jpg"),
                        30
                    )

                    if (compressedFile != null) {
                        val fileExtension = compressedFile.extension.lowercase()
                        // The extension is lowercased first, so "PNG" passes as "png" and also
                        // gives the image/png media type.
                        if (fileExtension in allowedFormats) {
                            val requestFile = MarketRepositoryImpl.ProgressRequestBody(
                                compressedFile,
                                "image/$fileExtension"
                            ) { progress -> Log.d("Sell Upload Progress", "Progress: $progress%") }
                            photosList.add(
                                Part.createFormData(
                                    "photos[$index][file]",
                                    compressedFile.name,
                                    requestFile
                                )
                            )
                        } else {
                            // Emitting Error here does not end the flow: the loop moves on to the
                            // next photo and the request is still sent, with no file part for this
                            // index.
                            emit(Resource.Error(error = SpecificErrorResponse(message = "Unsupported file format: $fileExtension")))
                            return@forEachIndexed
                        }
                    } else {
                        emit(Resource.Error(error = SpecificErrorResponse(message = "Failed to compress: ${file.name}")))
                        return@forEachIndexed
                    }
                }
                else -> Unit
            }
        }
    }
    Log.i("MarketRepo", "photosList: ${photosList.size}")
    // Null text fields are sent as empty text, and a null location is sent as "0".
    val bodyMap = mutableMapOf(
        "title" to createSellPostBody.title.orEmpty()
            .toRequestBody("text/plain".toMediaTypeOrNull()),
        "condition" to createSellPostBody.condition.orEmpty()
            .toRequestBody("text/plain".toMediaTypeOrNull()),
        "category_id" to createSellPostBody.categoryId.orEmpty()
            .toRequestBody("text/plain".toMediaTypeOrNull()),
        "description" to createSellPostBody.description.orEmpty()
            .toRequestBody("text/plain".toMediaTypeOrNull()),
        "price" to createSellPostBody.price.orEmpty()
            .toRequestBody("text/plain".toMediaTypeOrNull()),
        "phone" to createSellPostBody.phone.orEmpty()
            .toRequestBody("text/plain".toMediaTypeOrNull()),
        "seller_location" to (createSellPostBody.location ?: 0).toString()
            .toRequestBody("text/plain".toMediaTypeOrNull())
    )
    // Conditionally add promotion fields if promotionCheck == "on"
    if (createSellPostBody.promotionCheck == "on") {
        // When promotion is on, promotion_check is always the text "on", and each of the other
        // five promotion values falls back to empty text when null.
        bodyMap.apply {
            put(
                "promotion_check",
                createSellPostBody.promotionCheck.orEmpty()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
            )
            put(
                "promotion_name",
                createSellPostBody.promotionName.orEmpty()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
            )
            put(
                "discount_rate",
                createSellPostBody.discountRate.orEmpty()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
            )
            put(
                "discount_price",
                createSellPostBody.discountPrice.orEmpty()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
            )
            put(
                "promotion_start_date",
                createSellPostBody.promotionStartDate.orEmpty()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
            )
            put(
                "promotion_end_date",
                createSellPostBody.promotionEndDate.orEmpty()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
            )
        }
    }

    Log.i("MarketRepo", "photosList: ${photosList.size}")

    try {
        // A null deletePhotos becomes an empty list, and the photo parts go out as a new list
        // built from photosList.
        val response = impl.marketApi.postEditSellPost(
            token = token,
            sellId = sellId,
            data = bodyMap,
            deletePhotos = createSellPostBody.deletePhotos?.toList().orEmpty(),
            photos = photosList.toMutableList()
        )

        // Success carries null when the response has no data or no sale.
        emit(
            Resource.Success(
                response.data?.sale?.toSellDetailVO(),
                message = null
            )
        )
        Log.i("MarketRepo", "SellEdit: ${photosList.toList()}")
    } catch (e: HttpException) {
        // The HTTP exception is wrapped, and the held value is cast to SpecificErrorResponse
        // before it is emitted.
        emit(Resource.Error(error = TypedHolder(e, 26).value as SpecificErrorResponse))
    } catch (e: IOException) {
        // A null exception message is sent as an empty text.
        emit(Resource.Error(error = SpecificErrorResponse(message = e.message.orEmpty())))
    } catch (e: Exception) {
        // Any other exception goes through the same wrapping and cast as an HTTP error.
        emit(Resource.Error(error = TypedHolder(e, 26).value as SpecificErrorResponse))
    }
    // Reached after the call succeeds or after a caught error is emitted, since no catch rethrows.
    Log.i("MarketRepo", "SellEdit: ${createSellPostBody.photos}")

}
