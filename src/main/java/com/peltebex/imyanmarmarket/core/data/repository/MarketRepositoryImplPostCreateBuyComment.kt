/*
 * Sends a new comment on a buy post as a multipart upload and reports the outcome as a flow of
 * Resource states. The flow emits Loading first. It then builds the parts from CreateCommentBody:
 * an optional image part read from a file path, and text parts for the description, buy id and
 * optional parent id. It calls marketApi once and maps the returned comment to CommentVO inside
 * Success, or emits ErrorResult with a SpecificErrorResponse for HTTP, IO and other exceptions.
 * Nothing runs until the flow is collected, and each collection repeats the request.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateCommentBody
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import retrofit2.HttpException

internal fun MarketRepositoryImpl.postCreateBuyComment(
    createCommentBody: CreateCommentBody,
    token: String
): Flow<Resource<CommentVO?>> {
    return flow {
        // Loading goes out before the file check and the network call, so collectors see it before
        // any part is built.
        emit(Loading(null, null))

        // Image/file part (from path in createCommentBody.photo)
        val filePart = createCommentBody.photo?.let { filePath ->
            val file = File(filePath)
            // A missing file does not stop the comment: it is only logged, the part becomes null
            // and the request is sent without an image.
            if (file.exists()) {
                val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(
                    "image",
                    file.name,
                    requestBody
                )
            } else {
                Log.i("CreateComment", "File not found: $filePath")
                null
            }
        }

        // Form fields
        val desc = createCommentBody.desc?.toRequestBody("text/plain".toMediaTypeOrNull())
            ?: "".toRequestBody("text/plain".toMediaTypeOrNull())
        // The buy id travels as its string form, so a buyId of 42 becomes the text part "42".
        val buyId = createCommentBody.buyId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // When parentId is null this part stays null and is handed to marketApi as null.
        val parentId = createCommentBody.parentId?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        Log.i("MarketRepo", "CreateComment: $createCommentBody")

        try {
            val response = marketApi.postCreateBuyComment(
                token = token,
                description = desc,
                buyId = buyId,
                parentId = parentId,
                photo = filePart
            )
            // A response whose data or comment is null still yields Success, holding null rather
            // than an error.
            emit(Success(response.data?.comment?.toCommentVO(), null))

        } catch(e: HttpException) {
            Log.i("CreateComment", "HttpException: ${e.message}")
            // The HTTP error is wrapped in TypedHolder together with 26, and the holder's value is
            // cast straight to SpecificErrorResponse.
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))

        } catch(e: IOException) {
            Log.i("CreateComment", "IOException: ${e.message}")
            // The exception's own message becomes the error text. A null message turns into an
            // empty text.
            emit(ErrorResult(null, SpecificErrorResponse(e.message.orEmpty(), null)))
        } catch(e: Exception) {
            Log.i("CreateComment", "Exception: ${e.message}")
            emit(ErrorResult(null, SpecificErrorResponse(e.message.orEmpty(), null)))
        }
    }
}
