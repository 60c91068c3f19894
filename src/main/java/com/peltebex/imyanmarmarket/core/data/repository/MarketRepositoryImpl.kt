/*
 * Connects the market screens to a remote MarketApi and a local MarketDb. Most one-shot requests
 * are cold flows: each collection emits a loading state, calls the API, and emits either a success
 * holding the mapped result or an error resource. HttpException and IOException become error
 * results, and the IOException branch always uses the same "Couldn't reach server" message.
 * Category and own-profile reads emit the cached database rows first, then refresh the cache from
 * the server and re-read it. List screens get Pager flows built on per-list paging sources. Image
 * compression with EXIF rotation and a progress-reporting upload body serve image uploads.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.common.ErrorResponse
import app.common.SpecificErrorResponse
import app.common.SpecificErrorResponse as ApiError
import app.internal.TypedHolder
import app.resource.UiResult as BuyPostDetailResult
import app.resource.UiLoading as DataLoaded
import app.resource.UiSuccess as DataRefreshed
import app.resource.UiError as ErrorMessageResult
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserAllPostListPagingSource
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserBuyListPagingSource
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserFavouriteListPagingSource
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserSellListPagingSource
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountDeleteBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdateNameBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdatePasswordBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.ProfileInfoUpdateBody
import com.peltebex.imyanmarmarket.buy.data.remote.paging.BuyCommentListPagingSource
import com.peltebex.imyanmarmarket.buy.data.remote.paging.BuyPostListPagingSource
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateCommentBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.UpdateCommentBody
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.FavouriteRequestBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.dto.toFavouriteDataVO
import com.peltebex.imyanmarmarket.core.data.remote.responses.ActionSuccessResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.ProfileResponse
import com.peltebex.imyanmarmarket.core.domain.model.PostVO as BuyPostItem
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO
import com.peltebex.imyanmarmarket.core.domain.model.FavouriteDataVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.sell.domain.model.PromotionPostVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import com.peltebex.imyanmarmarket.main.data.remote.paging.PostListPagingSource
import com.peltebex.imyanmarmarket.sell.data.remote.paging.SellPostListPagingSource
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import retrofit2.HttpException

/**
 * Holds no mutable state of its own. Every flow reaches the database through marketDb.marketDao()
 * each time it needs it. Both dependencies are internal, so other code in the same module can also
 * reach them, such as the delegated post and comment builders that receive this repository.
 */
class MarketRepositoryImpl(
    internal val marketApi: MarketApi,
    internal val marketDb: MarketDb,
) : MarketRepository {

    /**
     * Decodes the image at filePath, turns it upright from its EXIF orientation, and writes it to
     * outputFilePath as JPEG at the given quality (0 to 100, as Bitmap.compress expects). It
     * returns the written file, or null when decoding, compressing or any exception fails.
     * OutOfMemoryError is an Error rather than an Exception, so neither catch handles it.
     */
    fun compressImageWithRotation(
        filePath: String,
        outputFilePath: String,
        quality: Int
    ): File? {
        try {
            val options = BitmapFactory.Options().apply {
                // No inSampleSize is set, so the whole image is decoded at full resolution. A
                // 4000x3000 photo therefore occupies a bitmap of that full size in memory.
                inJustDecodeBounds = false
            }

            // decodeFile returns null for a missing file or a format it cannot decode, and that
            // case is handled just below.
            var bitmap: Bitmap? = BitmapFactory.decodeFile(filePath, options)

            if (bitmap == null) {
                Log.e("compressImageWithRotation", "Bitmap decoding failed for file: $filePath")
                return null
            }

            // Correct orientation
            val exif = ExifInterface(filePath)
            // A file without an orientation tag reads as ORIENTATION_NORMAL, so it falls through
            // to the unrotated branch.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            // Only the three pure rotations are corrected. Mirrored or transposed orientation
            // values reach else, and those images are written unchanged.
            bitmap = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
                else -> bitmap // No rotation needed
            }

            val outputFile = File(outputFilePath)
            // FileOutputStream creates or truncates the output file. Returning from inside use
            // still closes the stream first, on both the success and the failure branch.
            FileOutputStream(outputFile).use { out ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    return outputFile
                } else {
                    Log.e("compressImageWithRotation", "Bitmap compression failed")
                    return null
                }
            }
        } catch (e: IOException) {
            Log.e("compressImageWithRotation", "IOException: ${e.message}")
            return null
        } catch (e: Exception) {
            // Any other Exception, such as an IllegalArgumentException from a bad quality value,
            // is logged and turned into null instead of reaching the caller.
            Log.e("compressImageWithRotation", "Unexpected error: ${e.message}")
            return null
        }
    }


    /**
     * Loads any user's profile straight from the API with no caching. The sell and buy post counts
     * from the top level of the response are copied onto the mapped profile. When data is absent,
     * the profile is null and the flow emits Success(null). Exceptions other than HttpException
     * and IOException propagate to the collector.
     */
    override fun getProfile(
        userId: Int,
        onPostCount: (Int, Int) -> Unit
    ): Flow<Resource<ProfileVO>> = flow {
        emit(Loading())
        try {
            val pRequest = marketApi.getProfile(userId = userId)
            val profileFromApi = pRequest.data?.toProfileVO()

            val profile = profileFromApi?.let {
                it.copy(
                    userSellPostsCount = pRequest.userSellPostsCount,
                    userBuyPostsCount = pRequest.userBuyPostsCount
                )
            }
            // The counts reach the callback before Success is emitted, with 0 for any missing
            // count. If the response has 5 sell posts and no buy count, the callback receives (5,
            // 0).
            onPostCount(pRequest.userSellPostsCount?:0, pRequest.userBuyPostsCount?:0)
            emit(Success(data = profile))
        } catch (e: HttpException) {
            // TypedHolder produces the error object from the exception, and it is cast without a
            // null check to SpecificErrorResponse.
            emit(ErrorResult(data=null, error=TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(data=null, error = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    /**
     * Pages through all posts in the given sorting order. The factory lambda builds a new
     * PostListPagingSource on every refresh or invalidation, because a PagingSource instance
     * cannot be reused after it is invalidated.
     */
    override fun getAllPosts(sorting: String): Flow<PagingData<BuyPostItem>> {
        // Only pageSize is set here. The other settings keep the Paging defaults, so the first
        // load asks for three pages (60 items), while the other lists below start with 20.
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                PostListPagingSource(marketApi, sorting)
            }).flow
    }

    /**
     * Pages through one user's posts. The first load and each later page ask for 20 items, and the
     * next page is requested when the UI is within 3 items of the loaded edge.
     */
    override fun getUserAllPostList(userId: Int): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                UserAllPostListPagingSource(marketApi, userId)
            }
        ).flow
    }

    /**
     * The callback is passed through to the paging source, so it is invoked whenever that source
     * chooses. It is not invoked by this repository.
     */
    override fun getUserFavouriteList(
        token: String,
        userFavouriteListPostType: (String) -> Unit
    ): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                UserFavouriteListPagingSource(marketApi, token, userFavouriteListPostType)
            }
        ).flow
    }

    /**
     * The userId, token, optional query and total-count callback all go to
     * UserBuyListPagingSource. A new source is built with the same values on every refresh.
     */
    override fun getUserBuyList(
        userId: Int,
        token: String,
        query: String?,
        userBuyListTotal: (Int) -> Unit
    ): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                UserBuyListPagingSource(marketApi, userId, token, query, userBuyListTotal)
            }
        ).flow
    }

    /**
     * Same setup as the buy list, but the values go to UserSellListPagingSource.
     */
    override fun getUserSellList(
        userId: Int,
        token: String,
        query: String?,
        userSellListTotal: (Int) -> Unit
    ): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                UserSellListPagingSource(marketApi, userId, token, query, userSellListTotal)
            }
        ).flow
    }

    /**
     * The filter body is captured once. Every refreshed source reuses that same filter object, so
     * changing the filter needs a new call and a new flow.
     */
    override fun getSellPosts(sellPostListFilterBody: SellPostListFilterBody): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                SellPostListPagingSource(marketApi, sellPostListFilterBody)
            }
        ).flow
    }

    /**
     * Same as getSellPosts, but for buy posts with a BuyPostListFilterBody.
     */
    override fun getBuyPosts(buyPostListFilterBody: BuyPostListFilterBody): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                BuyPostListPagingSource(marketApi, buyPostListFilterBody)
            }
        ).flow
    }

    /**
     * Comments for one buy post, paged 20 at a time in the given sorting. The buyId and sorting
     * are fixed for the life of the returned flow.
     */
    override fun getBuyPostComments(buyId: Int, sorting: String): Flow<PagingData<CommentVO>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                BuyCommentListPagingSource(marketApi, buyId, sorting)
            }
        ).flow
    }

    /**
     * Returns a new bitmap rotated clockwise by the given degrees. The input bitmap is left as it
     * is and is not recycled.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // Passing the full width and height plus the rotation matrix swaps the dimensions for
        // quarter turns, so 4000x3000 rotated 90° becomes 3000x4000. Passing true enables bilinear
        // filtering while transforming.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }



    // Remote deletes emit loading, success or error states as a flow; local deletes go to the database.
    override fun deleteBuyPost(
        token: String,
        buyId: Int
    ): Flow<Resource<String>> = flow {
        // Loading is emitted before the network call, so a collector can show progress
        // immediately. The API call runs only when the flow is collected.
        emit(Loading(null, null))

        try {
            val response = marketApi.deleteBuyPost(token = token, buyId = buyId)
            // Success carries only the server's message string. It is null when the response has
            // no data.
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            // Error case 26 turns the HTTP error into the error response
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    /**
     * Removes one search-history row by its id, with no network call.
     */
    override suspend fun deleteHistory(searchHistoryId: Int) {
        marketDb.marketDao().deleteHistory(searchHistoryId)
    }

    /**
     * Clears the whole search-history table in the local database.
     */
    override suspend fun deleteHistoryTable() {
        marketDb.marketDao().deleteHistoryTable()
    }

    /**
     * Works like deleteBuyPost: it emits loading, calls the API with the token, then emits the
     * server message or an error.
     */
    override fun deleteProfileCoverImage(token: String): Flow<Resource<String>> = flow {
        emit(Loading(null, null))

        try {
            val response = marketApi.deleteProfileCoverImage(token)
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    /**
     * Same pattern as deleteProfileCoverImage, but for the profile image.
     */
    override fun deleteProfileImage(token: String): Flow<Resource<String>> = flow {
        emit(Loading(null, null))

        try {
            val response = marketApi.deleteProfileImage(token)
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    /**
     * Removes the given profile row from the local database only. Nothing is sent to the server.
     */
    override suspend fun deleteProfileVO(profile: ProfileVO) {
        marketDb.marketDao().deleteProfileVO(profile)
    }

    /**
     * Same pattern as deleteBuyPost, keyed by sellId.
     */
    override fun deleteSellPost(
        token: String,
        sellId: Int
    ): Flow<Resource<String>> = flow {
        emit(Loading(null, null))

        try {
            val response = marketApi.deleteSellPost(token = token, sellId = sellId)
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse(
                "Couldn't reach server, check your internet connection.", null
            )))
        }
    }

    /**
     * Removes the given user row from the local database only.
     */
    override suspend fun deleteUserVO(user: UserVO) {
        marketDb.marketDao().deleteUserVO(user)
    }


    /**
     * Reads search history from the local database and wraps it in the same
     * Loading/Success/ErrorResult states used for network calls. Any exception becomes an error
     * with a fixed database message.
     */
    override fun getAllHistoryList(): Flow<Resource<List<SearchHistoryVO>>> = flow {
        emit(Loading(null, null))
        try {
            val localHistoryList = marketDb.marketDao().getAllHistoryList()
            emit(Success(localHistoryList, null))
        } catch (e: Exception) {
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't fetch data from Local Database", null)))
        }
    }

    /**
     * Returns a UiResult-based flow, not a Resource. The first UiLoading holds no data, and the
     * error path carries a plain message string, not an error object.
     */
    override fun getBuyPostDetail(
        buyId: Int,
        token: String
    ): Flow<BuyPostDetailResult<SellDetailVO?>> = flow {
        emit(DataLoaded(null, null))
        try {
            val response = marketApi.getBuyPostDetail(token = token, buyId = buyId)
            emit(
                DataRefreshed(
                    response.data?.toSellDetailVO(),
                    null
                )
            )
        } catch (e: HttpException) {
            // Error details derived from the HTTP exception
            val errorResponse = TypedHolder(e, 25).value as ErrorResponse?
            val message = errorResponse?.message ?: ""
            // When the error body cannot be read or has no message, the collector receives an
            // empty string, not null.
            emit(ErrorMessageResult(null, message))
        } catch (e: IOException) {
            emit(ErrorMessageResult(null, "Couldn't reach server, check your internet connection."))
        }
    }

    /**
     * Fetches search suggestions for buy posts. A response without data gives Success(null), not
     * an empty list.
     */
    override fun getBuySuggestList(
        query: String?,
        limit: Int?
    ): Flow<Resource<List<SuggestVO>>> = flow {
        emit(Loading(null, null))
        try {
            // Each DTO in data is mapped with toSuggestVO, and the order the server returned is
            // kept.
            val response = marketApi.getBuySuggestList(
                limit = limit,
                query = query
            ).data?.map { dto ->
                dto.toSuggestVO()
            }
            emit(Success(response, null))
        } catch (e: HttpException) {
            // Error details derived from the HTTP exception
            val specificErrorResponse = TypedHolder(e, 26).value as SpecificErrorResponse?
            emit(ErrorResult(null, specificErrorResponse))
        } catch (e: IOException) {
            emit(
                ErrorResult(
                    null,
                    SpecificErrorResponse("Couldn't reach server, check your internet connection.", null),
                )
            )
        }
    }

    // Builds flows that first emit the cached data from the local database, then refresh it
    // from the server and report failures as error results.

    override fun getCategoryList(
        limit: Int?
    ): Flow<BuyPostDetailResult<List<CategoryVO?>>> = flow {

        // Reads the cache before any network call and emits it as the loading value, so the UI can
        // show categories offline. The cached list may be empty on first launch.
        val localCategoryList = marketDb.marketDao().getCategoryList()
        emit(DataLoaded(localCategoryList, null))


        try {
            val remoteCategoryList = marketApi.getCategoryList(
                limit = limit
            )
            val categoryListVO = remoteCategoryList.toCategoryListVO()

            val updatedCategoryList = categoryListVO.data
            // The cached table is replaced only when the server sends a non-empty list. A null or
            // empty response leaves the existing cache in place.
            if (updatedCategoryList != null) {
                if (updatedCategoryList.isNotEmpty()) {
                    // Delete runs before insert, so categories the server no longer returns drop
                    // out of the cache instead of lingering beside the new rows.
                    marketDb.marketDao().deleteCategoryTable()
                    marketDb.marketDao().insertCategoryList(updatedCategoryList)
                }
            }
            // The refreshed value is read back from the database, not taken from the response. The
            // collector therefore sees exactly what was stored, or the old cache when nothing was
            // replaced.
            emit(DataRefreshed(marketDb.marketDao().getCategoryList(), null))
        } catch(e: HttpException) {
            // Message of the error response read from the exception, empty when there is none
            val errorResponse = TypedHolder(e, 25).value as ErrorResponse?
            emit(ErrorMessageResult(
                localCategoryList,
                errorMessage = errorResponse?.message ?: ""))

        } catch(e: IOException) {
            // Both error branches emit the list read before the network call, so the screen keeps
            // its cached categories alongside the message.
            emit(ErrorMessageResult(
                localCategoryList,
                errorMessage = "Couldn't reach server, check your internet connection."))
        }
    }


    /**
     * Cache-first load of the signed-in user's own profile. It emits the cached profile, fetches
     * the profile from the API, stores it along with the post counts, syncs the cached user row,
     * then emits the profile re-read from the database. On failure, the cached profile is emitted
     * with the error message.
     */
    override fun getOwnProfile(userId: Int): Flow<BuyPostDetailResult<ProfileVO?>> = flow {
        val cachedUserVO = marketDb.marketDao().getUserVO(userId)

        // The cached profile is looked up by the cached user's profile uuid. When there is no
        // cached user or profile, userId is used as the key instead.
        val cachedProfile = marketDb.marketDao().getProfileVO(
            cachedUserVO?.profile?.uuid ?: userId)
        emit(DataLoaded(cachedProfile, null))
        try {
            val remoteProfileInfo = marketApi.getProfile(userId = userId)
            val updatedProfile = remoteProfileInfo.data?.toProfileVO()

            updatedProfile?.copy(
                userSellPostsCount = remoteProfileInfo.userSellPostsCount,
                userBuyPostsCount = remoteProfileInfo.userBuyPostsCount
            )?.let {
                // The stored profile gets the sell and buy counts from the top level of the
                // response. Nothing is stored when data is absent.
                marketDb.marketDao().insertProfileVO(it)
            }

            val user = marketDb.marketDao().getUserVO(userId)
            // The user row is synced only when its profile uuid equals the fetched one. Two nulls
            // also count as equal, so a missing fetched profile can pass this check when the
            // cached user also has no profile.
            if (user?.profile?.uuid == updatedProfile?.uuid) {
                // The profile set here is updatedProfile without the counts. The counts are then
                // set on the user copy, not on this profile.
                user?.profile = updatedProfile
                user?.copy(
                    userSellPostsCount = remoteProfileInfo.userSellPostsCount,
                    userBuyPostsCount = remoteProfileInfo.userBuyPostsCount)
                    ?.let {
                        // updateUserVO writes the copy that carries both the new profile and the
                        // counts.
                        marketDb.marketDao().updateUserVO(it)
                    }
            }

            // Re-reads the profile using the same uuid-or-userId fallback as the cached lookup, so
            // the emitted value is whatever the database now holds.
            val newProfile = marketDb.marketDao().getProfileVO(updatedProfile?.uuid ?: userId)
            emit(DataRefreshed(newProfile, null))

        } catch (e: HttpException) {
            // Message of the error response read from the exception, empty when there is none
            val errorResponse = TypedHolder(e, 25).value as ErrorResponse?
            emit(
                ErrorMessageResult(
                    cachedProfile,
                    errorMessage = errorResponse?.message ?: ""
                )
            )
        } catch (e: IOException) {
            // A network failure still gives the UI the cached profile, which may be null, together
            // with the message.
            emit(ErrorMessageResult(cachedProfile, "Couldn't reach server, check your internet connection."))
        }
    }


    // region Sell API

    override fun getPromotionPostsList(): Flow<Resource<PromotionPostVO>> = flow {
        emit(Loading(null, null))

        try {
            // Requests page 1 of all posts with sorting "time", and only the promotion part of the
            // response is used.
            val remoteSellPostList = marketApi.getAllPosts(1, "time")

            // let is called without a safe call, so a missing promotion still emits Success(null).
            // Any exception goes to the single catch below, which also passes non-HTTP exceptions
            // to TypedHolder.
            remoteSellPostList.promotion?.toPromotionPostVO().let { emit(Success(it, null)) }

        } catch (e: Exception) {
            // Error response derived from the exception
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse?))
        }
    }

    override fun getSellPostDetail(
        sellId: Int, token: String
    ): Flow<BuyPostDetailResult<SellDetailVO?>> = flow {
        // Same shape as getBuyPostDetail, for a sell post.
        emit(DataLoaded(null, null))
        try {
            val remotePostDetail =
                marketApi.getSellPostDetail(sellId = sellId, token = token)

            // Success is emitted even when data is null. The log line runs after the emit has
            // returned.
            remotePostDetail.data?.toSellDetailVO().let {
                emit(DataRefreshed(it, null))
                Log.d("LogData", "MarketRepoImpl: sellPostDetail = $it")
            }
        } catch (e: HttpException) {
            // Error response derived from the exception
            val message = (TypedHolder(e, 25).value as ErrorResponse?)?.message
            // A missing error message becomes an empty string, as in getBuyPostDetail.
            emit(ErrorMessageResult(null, message ?: ""))
        } catch (e: IOException) {
            emit(ErrorMessageResult(null, "Couldn't reach server, check your internet connection."))
        }
    }

    /**
     * Same as getBuySuggestList, for sell posts.
     */
    override fun getSellSuggestList(
        query: String?, limit: Int?
    ): Flow<Resource<List<SuggestVO>>> = flow {
        emit(Loading(null, null))

        try {
            val remoteList =
                marketApi.getSellSuggestList(query = query, limit = limit)
            // The name localList refers only to the mapped result, which is never written to the
            // database.
            val localList = remoteList.data?.map { it.toSuggestVO() }
            emit(Success(localList, null))
        } catch (e: HttpException) {
            // Error response derived from the exception
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse?))
        } catch (e: IOException) {
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    // endregion

    // region Local Database

    override fun getUser(
        userId: Int
    ): Flow<BuyPostDetailResult<UserVO?>> = flow {
        // Reads the cached user from the local database only, emitting an empty loading state
        // first.
        emit(DataLoaded(null, null))

        try {
            // The row is emitted as the refreshed value. It is null when no user with that id is
            // stored.
            val localUser = marketDb.marketDao()
                .getUserVO(userId = userId)

            emit(DataRefreshed(localUser, null))
        } catch (e: HttpException) {
            // Error response derived from the exception
            val message = (TypedHolder(e, 25).value as ErrorResponse?)?.message
            emit(ErrorMessageResult(null, message ?: ""))
        } catch (e: IOException) {
            emit(ErrorMessageResult(null, "Couldn't reach server, check your internet connection."))
        }
    }

    /**
     * Adds one search-history entry to the local database.
     */
    override suspend fun insertHistory(history: SearchHistoryVO) {
        marketDb.marketDao().insertHistory(history)
    }

    // endregion

    // Account-related remote calls: deleting the account, updating its name and
    // updating its password. Each call emits a loading state, then a success or
    // an error resource.

    override fun postAccountDelete(token: String, accountDeleteBody: AccountDeleteBody): Flow<Resource<String>> =
        flow {
            // Account deletion: loading, then the server message or an error.
            emit(Loading(null, null))
            try {
                // A null password is sent as an empty string instead of being rejected here. It
                // goes in the request body, out of the URL that servers and proxies log.
                val response = marketApi.postAccountDelete(
                    token = token,
                    accountDeleteBody = AccountDeleteBody(accountDeleteBody.password ?: "")
                )
                emit(Success(response.data?.message, null))
            } catch (e: HttpException) {
                // ApiError is an alias of SpecificErrorResponse, so these branches match the error
                // handling used elsewhere.
                val errorResponse = TypedHolder(e, 26).value as ApiError
                emit(ErrorResult(null, errorResponse))
            } catch (e: IOException) {
                emit(ErrorResult(null, ApiError("Couldn't reach server, check your internet connection.", null)))
            }
        }

    /**
     * Sends the new name, then stores the returned user in the local database before emitting it.
     * Collectors that read the cached user afterward therefore see the new name.
     */
    override fun postAccountUpdateName(
        token: String,
        accountUpdateNameBody: AccountUpdateNameBody
    ): Flow<Resource<UserVO>> = flow {
        emit(Loading(null, null))
        try {
            val response = marketApi.postAccountUpdateName(
                token = token,
                accountUpdateNameBody = accountUpdateNameBody
            )
            val updatedUserVO = response.data?.toUserVO()
            updatedUserVO?.let {
                // The local row is updated only when the response maps to a user. A missing data
                // field leaves the cache untouched and emits Success(null).
                marketDb.marketDao().updateUserVO(it)
            }
            emit(Success(updatedUserVO, null))
        } catch (e: HttpException) {
            val errorResponse = TypedHolder(e, 26).value as ApiError
            emit(ErrorResult(null, errorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, ApiError("Couldn't reach server, check your internet connection.", null)))
        }
    }

    /**
     * Password change: the body goes to the API unchanged, and only the server message is
     * returned.
     */
    override fun postAccountUpdatePassword(
        token: String,
        accountUpdatePasswordBody: AccountUpdatePasswordBody
    ): Flow<Resource<String>> = flow {
        emit(Loading(null, null))
        try {
            val response = marketApi.postAccountUpdatePassword(
                token = token,
                accountUpdatePasswordBody = accountUpdatePasswordBody
            )
            emit(Success(response.data?.message, null))
        } catch (e: HttpException) {
            val errorResponse = TypedHolder(e, 26).value as ApiError
            emit(ErrorResult(null, errorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(null, ApiError("Couldn't reach server, check your internet connection.", null)))
        }
    }



  // BUY Features ***********************************************************************
  override fun postBuyPostCount(token: String, buyId: Int): Flow<Resource<String>> = flow {
    // Sends a count request for a buy post and emits only the server's message.
    emit(Loading(null, null))

    try {
      val result = marketApi.postBuyPostCount(token = token, buyId = buyId)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      // Builds the error response from the HTTP failure
      val specificErrorResponse = TypedHolder(e, 26).value as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  /**
   * Passes the body first and the token second to another postCreateBuyComment. That parameter
   * order does not match this member, so the call resolves to that other function, not back to
   * this one.
   */
  override fun postCreateBuyComment(token: String, createCommentBody: CreateCommentBody): Flow<Resource<CommentVO?>> =
    postCreateBuyComment(createCommentBody, token)

  /**
   * Delegates the same way, to a postCreateBuyPost that takes the body before the token.
   */
  override fun postCreateBuyPost(token: String, createBuyPostBody: CreateBuyPostBody): Flow<Resource<SellDetailVO?>> =
    postCreateBuyPost(createBuyPostBody, token)

  // SELL Features **********************************************************************
  override fun postCreateSellPost(token: String, createSellPostBody: CreateSellPostBody): Flow<Resource<SellDetailVO?>> = flow {
    // Inside the flow builder, a bare this would be the flow collector, so
    // this@MarketRepositoryImpl is needed to pass the repository itself. The call runs once per
    // collection.
    postCreateSellPost(createSellPostBody, this@MarketRepositoryImpl, token)
  }

  /**
   * Deletes a buy comment through the API and emits the server message or an error.
   */
  override fun postDeleteBuyComment(token: String, commentId: Int): Flow<Resource<String>> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postDeleteBuyComment(token = token, commentId = commentId)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = TypedHolder(e, 26).value as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  /**
   * Removes the photo from a buy comment, using the same emit pattern as postDeleteBuyComment.
   */
  override fun postDeletePhotoBuyComment(token: String, commentId: Int): Flow<Resource<String>> = flow {
    emit(Loading(null, null))

    try {
      val result = marketApi.postDeletePhotoBuyComment(token = token, commentId = commentId)
      val message = result.data?.message

      emit(Success(message, null))

    } catch (e: HttpException) {

      val specificErrorResponse = TypedHolder(e, 26).value as SpecificErrorResponse
      emit(ErrorResult(null, specificErrorResponse))

    } catch (e: IOException) {

      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }
  }

  override fun postEditBuyPost(token: String, buyId: Int, createBuyPostBody: CreateBuyPostBody): Flow<Resource<SellDetailVO?>> = flow {
    // As in postCreateSellPost, the repository is named with a label because the code sits inside
    // the flow builder. The call also receives the buyId.
    postEditBuyPost(createBuyPostBody, this@MarketRepositoryImpl, token, buyId)
  }

  /**
   * The returned flow comes straight from postEditSellPostFlow. At this point this refers to the
   * repository, since there is no flow lambda around it.
   */
  override fun postEditSellPost(token: String, sellId: Int, createSellPostBody: CreateSellPostBody): Flow<Resource<SellDetailVO?>> =
    postEditSellPostFlow(createSellPostBody, this, token, sellId)

  /**
   * Declared suspend even though it only builds a cold flow, so callers must be in a coroutine
   * just to obtain it. The request itself still runs only on collection.
   */
  override suspend fun postFavourite(postUuId: Int?, postType: String?, token: String?): Flow<Resource<FavouriteDataVO>> = flow {
    emit(Loading(null, null))
    Log.d("LogData", "MarketRepositoryImpl: responseData Loading")

    try {

      val requestBody = FavouriteRequestBody(
        postUuid = postUuId,
        postType = postType,
      )

      // The token is passed as given, even when null, so how a missing token is handled is up to
      // the API call.
      val result = marketApi.postFavourite(requestBody, token)
      val favouriteDataVO = result.data?.toFavouriteDataVO()

      emit(Success(favouriteDataVO, null))

    } catch (e: Exception) {
      // Every exception, including HTTP errors, ends up with the same connection message, so
      // server-side rejections cannot be told apart here.
      Log.d("LogData", "MarketRepositoryImpl: responseData Error = ${e.message}")
      val serverResponse = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)
      emit(ErrorResult(null, serverResponse))

    }

  }




    /**
     * Sends the profile edit, stores the returned profile, and swaps it into the cached user row.
     * It then emits the profile as read back from the database, not the raw response.
     */
    override fun postProfileInfoUpdate(token:String, userId:Int, profileInfoUpdateBody: ProfileInfoUpdateBody): Flow<Resource<ProfileVO>> = flow {
        emit(Loading(null, null))
        try {
            val response: ProfileResponse = marketApi.postProfileInfoUpdate(
                token = token,
                profileInfoUpdateBody = profileInfoUpdateBody
            )
            val profileVO = response.data?.toProfileVO()
            // A missing data field skips the insert, and the later read then uses key 0.
            profileVO?.let { marketDb.marketDao().insertProfileVO(it) }

            val userVO = marketDb.marketDao().getUserVO(userId)
            // insertUserVO is used here, not updateUserVO, and the user's profile is replaced even
            // when profileVO is null. Nothing is written when no user with userId is cached.
            userVO?.let { marketDb.marketDao().insertUserVO(userVO.copy(profile = profileVO)) }

            // When the response had no profile, the lookup uses uuid 0.
            emit(Success(marketDb.marketDao().getProfileVO(profileVO?.uuid ?: 0), null))
        }catch (e: HttpException){
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    /**
     * Passes an instance of PostProfileImageUpdate as the flow block. That object, given the URL,
     * repository, token and userId, decides what is emitted.
     */
    override fun postProfileImageUpdate(token:String, userId:Int, profileImgUrl:String): Flow<Resource<ProfileVO?>> =
        flow(PostProfileImageUpdate(profileImgUrl, this, token, userId))

    /**
     * Same arrangement as postProfileImageUpdate, using PostProfileCoverImageUpdate and the cover
     * image URL.
     */
    override fun postProfileCoverImageUpdate(token:String, userId:Int, coverImgUrl:String): Flow<Resource<ProfileVO?>> =
        flow(PostProfileCoverImageUpdate(coverImgUrl, this, token, userId))

    /**
     * Sends a count request for a sell post and emits only the server's message.
     */
    override fun postSellPostCount(token:String, sellId:Int): Flow<Resource<String>> = flow {
        emit(Loading(null, null))
        try {
            val actionSuccessResponse: ActionSuccessResponse = marketApi.postSellPostCount(
                token = token,
                sellId = sellId
            )
            emit(Success(actionSuccessResponse.data?.message, null))
        }catch (e: HttpException){
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    /**
     * Unlike the other count calls, this request sends no token, only the sellId.
     */
    override fun postSellPostContactCount(sellId:Int): Flow<Resource<String>> = flow {
        emit(Loading(null, null))
        try {
            val actionSuccessResponse: ActionSuccessResponse = marketApi.postSellPostContactCount(
                sellId = sellId
            )
            emit(Success(actionSuccessResponse.data?.message, null))
        }catch (e: HttpException){
            emit(ErrorResult(null, TypedHolder(e, 26).value as SpecificErrorResponse))
        }catch (e: IOException){
            emit(ErrorResult(null, SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    /**
     * Reorders the arguments for a postUpdateBuyComment that takes the API, body, token and
     * commentId. That signature differs from this member's, so it is not a self-call.
     */
    override fun postUpdateBuyComment(token:String, commentId: Int, updateCommentBody: UpdateCommentBody): Flow<Resource<CommentVO?>> =
        postUpdateBuyComment(marketApi, updateCommentBody, token, commentId)
    /**
     * OkHttp request body that streams a file and reports upload progress as whole percentages
     * through callback. The callback runs on whatever thread writes the request.
     */
    class ProgressRequestBody(
        private val file: File,
        private val contentType: String,
        private val callback: (percent: Int) -> Unit
    ): RequestBody() {

        // Reporting the file length lets OkHttp send a Content-Length header instead of chunked
        // encoding. This assumes the file does not change size before writeTo runs.
        override fun contentLength(): Long {
            return file.length()
        }

        override fun contentType(): MediaType? {
            // An unparsable content-type string yields null, and the body is then sent without a
            // media type.
            return contentType.toMediaTypeOrNull()
        }

        override fun writeTo(sink: BufferedSink) {
            // total is read again here, so progress is measured against the length at write time.
            val total = file.length()
            val buffer = ByteArray(8192)
            var uploaded = 0L
            FileInputStream(file).use { `in` ->
                var read: Int
                // Copies in 8 KB chunks until read returns -1. An empty file exits at once, so the
                // division below never runs with total 0.
                while ((`in`.read(buffer).also { read = it }) != -1) {
                    uploaded += read.toLong()
                    sink.write(buffer, 0, read)
                    // Multiplying before dividing keeps precision in Long arithmetic. For a
                    // 20,000-byte file, the chunks report 40 (8192), 81 (16384) and 100 (20000).
                    val percentage = ((100 * uploaded) / total).toInt()
                    // Called once per chunk, so the same percentage can repeat when chunks are
                    // small compared with the file.
                    callback(percentage)
                }
            }
        }
    }
}
