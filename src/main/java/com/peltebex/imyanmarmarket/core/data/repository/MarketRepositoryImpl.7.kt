package com.peltebex.imyanmarmarket.core.data.repository

import android.util.Log
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateCommentBody
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.data.remote.body.FavouriteRequestBody
import com.peltebex.imyanmarmarket.core.data.remote.dto.toFavouriteDataVO
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import app.common.SpecificErrorResponse
import handler.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import resource.ErrorResult
import resource.Loading
import resource.Resource
import resource.Success
import java.io.IOException

/**
 * Every method returns a cold flow. The request is sent only when the flow is collected, and it is
 * sent again on each new collection.
 */
internal class MarketRepositoryImpl(
    private val marketApi: MarketApi
) : MarketRepository {

  // BUY Features ***********************************************************************
  override fun postBuyPostCount(token: String, buyId: Int): Flow<Resource> = flow {
    // Loading is always emitted before the request starts, so collectors can show progress before
    // any result arrives.
    emit(Loading(null, null))

    // Only HttpException and IOException are caught. Any other exception thrown by the call, such
    // as a body-conversion failure, propagates to the collector after Loading has been emitted.
    try {
      val result = marketApi.postBuyPostCount(token = token, buyId = buyId)
      // When the response carries no data object, Success is still emitted, with a null message.
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      // Builds the error response from the HTTP failure
      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      // An IOException covers transport failures where no HTTP status exists, so the error
      // response carries only a fixed message and a null second field.
      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  override fun postCreateBuyComment(token: String, createCommentBody: CreateCommentBody): Flow<Resource> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postCreateBuyComment(token = token, createCommentBody = createCommentBody)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  override fun postCreateBuyPost(token: String, createBuyPostBody: CreateBuyPostBody): Flow<Resource> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postCreateBuyPost(token = token, createBuyPostBody = createBuyPostBody)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  // SELL Features **********************************************************************
  override fun postCreateSellPost(token: String, createSellPostBody: CreateSellPostBody): Flow<Resource> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postCreateSellPost(token = token, createSellPostBody = createSellPostBody)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  override fun postDeleteBuyComment(token: String, commentId: Int): Flow<Resource> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postDeleteBuyComment(token = token, commentId = commentId)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  override fun postDeletePhotoBuyComment(token: String, commentId: Int): Flow<Resource> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postDeletePhotoBuyComment(token = token, commentId = commentId)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  override fun postEditBuyPost(token: String, buyId: Int, createBuyPostBody: CreateBuyPostBody): Flow<Resource> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postEditBuyPost(token = token, buyId = buyId, createBuyPostBody = createBuyPostBody)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  override fun postEditSellPost(token: String, sellId: Int, createSellPostBody: CreateSellPostBody): Flow<Resource> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postEditSellPost(token = token, sellId = sellId, createSellPostBody = createSellPostBody)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = ErrorHandler(e, 26).errorResponse as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  /**
   * Emits Loading and then a single Success or ErrorResult. Unlike the other methods, it catches
   * every Exception, so nothing thrown by the request reaches the collector.
   */
  override suspend fun postFavourite(postUuId: Int?, postType: String?, token: String?): Flow<Resource> = flow {
    emit(Loading(null, null))
    Log.d("LogData", "MarketRepositoryImpl: responseData Loading")

    try {

      // Null postUuId and postType are passed into the request body unchanged, with no check here.
      val requestBody = FavouriteRequestBody(
        getPostUuId = postUuId,
        getPostType = postType,
      )

      val result = marketApi.postFavourite(requestBody, token)
      // When the response has no data, Success is emitted with a null payload rather than an
      // error.
      val favouriteDataVO = result.data?.toFavouriteDataVO()

      emit(Success(favouriteDataVO, null))

    } catch (e: Exception) {
      Log.d("LogData", "MarketRepositoryImpl: responseData Error = ${e.message}")
      // Any exception in postFavourite, including an HTTP error status, ends up here and is
      // reported with the same connectivity message. The other methods separate HTTP failures from
      // IO failures.
      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }

  }


}
