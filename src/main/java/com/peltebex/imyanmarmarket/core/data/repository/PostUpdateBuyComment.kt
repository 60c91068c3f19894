/*
 * Builds a flow that updates a buy comment through MarketApi. It emits Loading, then sends the
 * optional photo as an "image" multipart part and the description as a plain-text part. It ends
 * with one Success carrying the mapped comment or one ErrorResult. Only HTTP and I/O failures
 * become ErrorResult; any other exception reaches the collector.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.UpdateCommentBody
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File
import java.io.IOException

fun postUpdateBuyComment(
    marketApi: MarketApi,
    updateCommentBody: UpdateCommentBody,
    token: String,
    commentId: Int
): Flow<Resource<CommentVO?>> = flow {
    emit(Loading(null, null))
    // A photo path that points to no existing file is logged and yields a null part, so the update
    // still goes out without an image.
    val filePart = updateCommentBody.photo?.let { filePath ->
        val file = File(filePath)
        if (file.exists()) {
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            MultipartBody.Part.createFormData("image", file.name, requestFile)
        } else {
            // Handle the case where the file does not exist
            Log.i("CreateComment", "File not found: $filePath")
            null
        }
    }

    // A null description is sent as an empty text part rather than left out.
    val desc = (updateCommentBody.desc ?: "").toRequestBody(
        "text/plain".toMediaTypeOrNull()
    )

    Log.i("MarketRepo", "BuyComment: $updateCommentBody")

    try {
        // The API's first parameter keeps its default value
        val response = marketApi.postUpdateBuyComment(
            token = token,
            commentId = commentId,
            description = desc,
            photo = filePart
        )
        // Missing data or a missing comment in the body gives Success with a null comment.
        val commentVO = response.data?.comment?.toCommentVO()
        emit(Success(commentVO, null))
    } catch (e: HttpException) {
        emit(
            ErrorResult(
                null,
                TypedHolder(e, 26).value as SpecificErrorResponse
            )
        )
    } catch (e: IOException) {
        // Network failures get a fixed message instead of server details.
        emit(
            ErrorResult(
                null,
                SpecificErrorResponse(
                    "Couldn't reach server, check your internet connection.",
                    null
                )
            )
        )
    }
}
