package com.peltebex.imyanmarmarket.core.data.repository

import com.peltebex.imyanmarmarket.account.data.remote.requestbody.ProfileInfoUpdateBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.UpdateCommentBody
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.data.remote.responses.ActionSuccessResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.ProfileResponse
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import errorhandling.HttpErrorMapper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import retrofit2.HttpException
import app.common.SpecificErrorResponse
import resource.ErrorResult
import resource.Loading
import resource.Resource
import resource.Success
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarketRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb
) : MarketRepository{

    /**
     * Emits Loading first, then one Success or ErrorResult. Only HttpException and IOException are
     * mapped; any other exception reaches the collector.
     */
    override fun postProfileInfoUpdate(token:String, userId:Int, profileInfoUpdateBody: ProfileInfoUpdateBody): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val response: ProfileResponse = marketApi.postProfileInfoUpdate(
                token = token,
                profileInfoUpdateBody = profileInfoUpdateBody
            )
            val profileVO = response.data?.toProfileVO()
            // The profile is stored before the user is read, so both cached rows reflect the same
            // response.
            profileVO?.let { marketDb.marketDao().insertProfileVO(it) }

            val userVO = marketDb.marketDao().getUserVO(userId)
            // Only a user row that is already cached is rewritten. Its embedded profile is
            // replaced, with null if the response had no data.
            userVO?.let { marketDb.marketDao().insertUserVO(userVO.copy(profileVO = profileVO)) }

            // When the response carries no profile, the lookup falls back to uuid 0.
            emit(Success(marketDb.marketDao().getProfileVO(profileVO?.uuid ?: 0), null))
        }catch (e: HttpException){
            emit(ErrorResult(null, HttpErrorMapper(e, 26).result as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    override fun postProfileImageUpdate(token:String, userId:Int, profileImgUrl:String): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val actionSuccessResponse: ActionSuccessResponse = marketApi.postProfileImgUpdate(
                token = token, userId = userId, ProfileImgBody(profileImg = profileImgUrl)
            )
            emit(Success(actionSuccessResponse.data, null))
        }catch (e: HttpException){
            emit(ErrorResult(null, HttpErrorMapper(e, 26).result as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    override fun postProfileCoverImageUpdate(token:String, userId:Int, coverImgUrl:String): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val actionSuccessResponse: ActionSuccessResponse = marketApi.postProfileCoverImgUpdate(
                token = token, userId = userId, CoverImgBody(coverImg = coverImgUrl)
            )
            emit(Success(actionSuccessResponse.data, null))
        }catch (e: HttpException){
            emit(ErrorResult(null, HttpErrorMapper(e, 26).result as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    override fun postSellPostCount(token:String, sellId:Int): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val actionSuccessResponse: ActionSuccessResponse = marketApi.postSellPostCount(
                token = token,
                sellPostId = sellId
            )
            // Only the message string is emitted here, not the whole data object.
            emit(Success(actionSuccessResponse.data?.message, null))
        }catch (e: HttpException){
            emit(ErrorResult(null, HttpErrorMapper(e, 26).result as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    /**
     * This call sends no token.
     */
    override fun postSellPostContactCount(sellId:Int): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val actionSuccessResponse: ActionSuccessResponse = marketApi.postSellPostContactCount(
                sellPostId = sellId
            )
            emit(Success(actionSuccessResponse.data?.message, null))
        }catch (e: HttpException){
            emit(ErrorResult(null, HttpErrorMapper(e, 26).result as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    override fun postUpdateBuyComment(token:String, commentId: Int, updateCommentBody: UpdateCommentBody): Flow<Resource> = flow {
        emit(Loading(null, null))
        try {
            val actionSuccessResponse: ActionSuccessResponse = marketApi.postBuyCommentUpdate(
                token = token,
                commentId = commentId,
                updateCommentBody = updateCommentBody
            )
            emit(Success(actionSuccessResponse.data, null))
        }catch (e: HttpException){
            emit(ErrorResult(null, HttpErrorMapper(e, 26).result as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }
    /**
     * Request body that reports upload progress as a percentage from 0 to 100 through the
     * callback.
     */
    class ProgressRequestBody(
        private val file: File,
        private val contentType: String,
        private val callback: (percent: Int) -> Unit
    ): RequestBody() {

        /**
         * The declared length is the file size at call time. It must match the bytes writeTo later
         * streams.
         */
        override fun contentLength(): Long {
            return file.length()
        }

        override fun contentType(): MediaType? {
            return contentType.toMediaTypeOrNull()
        }

        /**
         * Streams the file in 8192-byte chunks and reports the cumulative percentage after each
         * chunk is written to the sink.
         */
        override fun writeTo(sink: BufferedSink) {
            val total = file.length()
            val buffer = ByteArray(8192)
            var uploaded = 0L
            FileInputStream(file).use { `in` ->
                var read: Int
                // An empty file ends the loop at once, so the callback is never called and the
                // division by a zero total never runs.
                while ((`in`.read(buffer).also { read = it }) != -1) {
                    uploaded += read.toLong()
                    sink.write(buffer, 0, read)
                    // The multiplication is done in Long before dividing, so large files don't
                    // overflow Int. For example, a 20000-byte file sent in 8192-byte chunks
                    // reports 40, 81 and then 100.
                    val percentage = ((100 * uploaded) / total).toInt()
                    callback(percentage)
                }
            }
        }
    }
}
