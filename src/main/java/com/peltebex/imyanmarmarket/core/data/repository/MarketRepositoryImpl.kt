package com.peltebex.imyanmarmarket.core.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.common.SpecificErrorResponse
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserAllPostListPagingSource
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserBuyListPagingSource
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserFavouriteListPagingSource
import com.peltebex.imyanmarmarket.account.data.remote.paging.UserSellListPagingSource
import com.peltebex.imyanmarmarket.buy.data.remote.paging.BuyCommentListPagingSource
import com.peltebex.imyanmarmarket.buy.data.remote.paging.BuyPostListPagingSource
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.domain.model.BuyPostItem
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import com.peltebex.imyanmarmarket.core.util.ErrorResult
import com.peltebex.imyanmarmarket.core.util.Loading
import com.peltebex.imyanmarmarket.core.util.Resource
import com.peltebex.imyanmarmarket.core.util.Success
import com.peltebex.imyanmarmarket.main.data.remote.paging.PostListPagingSource
import com.peltebex.imyanmarmarket.sell.data.remote.paging.SellPostListPagingSource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class MarketRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb,
) : MarketRepository {

    /**
     * Every failure (undecodable file, failed compress, I/O or any other exception) is logged and
     * turned into a null return, so callers must null-check rather than catch.
     */
    fun compressImageWithRotation(
        filePath: String,
        outputFilePath: String,
        quality: Int
    ): File? {
        try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = false
            }

            // The decoded pixels ignore EXIF orientation, so orientation is read separately from
            // the source file below.
            var bitmap: Bitmap? = BitmapFactory.decodeFile(filePath, options)

            if (bitmap == null) {
                Log.e("compressImageWithRotation", "Bitmap decoding failed for file: $filePath")
                return null
            }

            // Correct orientation
            val exif = ExifInterface(filePath)
            // Only the three pure rotations are corrected; mirrored or transposed orientations
            // fall to the else branch and keep the decoded layout.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            bitmap = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
                else -> bitmap // No rotation needed
            }

            val outputFile = File(outputFilePath)
            // Output is always JPEG at the given quality (0–100), whatever the input format was.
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
            Log.e("compressImageWithRotation", "Unexpected error: ${e.message}")
            return null
        }
    }


    override fun getProfile(
        userId: Int,
        onPostCount: (Int, Int) -> Unit
    ): Flow<Resource<ProfileVO>> = flow {
        // Loading is emitted before the request so collectors can show progress.
        emit(Loading())
        try {
            val pRequest = marketApi.getProfile(userId = userId)
            val profileFromApi = pRequest.data?.toProfileVO()

            // The counts from the top-level response replace whatever toProfileVO set. If data is
            // null, the profile stays null and Success is still emitted with null data.
            val profile = profileFromApi?.let {
                it.copy(
                    userSellPostsCount = pRequest.userSellPostsCount,
                    userBuyPostsCount = pRequest.userBuyPostsCount
                )
            }
            // This callback runs before Success is emitted. Missing counts are reported here as 0,
            // while the profile keeps them null.
            onPostCount(pRequest.userSellPostsCount?:0, pRequest.userBuyPostsCount?:0)
            emit(Success(data = profile))
        } catch (e: HttpException) {
            // Only HTTP and I/O failures become ErrorResult; any other exception reaches the
            // collector.
            emit(ErrorResult(data=null, error=e.specificErrorResponse))
        } catch (e: IOException) {
            emit(ErrorResult(data=null, error = SpecificErrorResponse("Couldn't reach server, check your internet connection.", null)))
        }
    }

    override fun getAllPosts(sorting: String): Flow<PagingData<BuyPostItem>> {
        // This uses library defaults (prefetchDistance 20, initialLoadSize 60, placeholders on),
        // unlike the other pagers here.
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                PostListPagingSource(marketApi, sorting)
            }).flow
    }

    override fun getUserAllPostList(userId: Int): Flow<PagingData<BuyPostItem>> {
        // Setting initialLoadSize equal to pageSize makes the first load fetch 20 items instead of
        // the default 60. The next page is requested once the user is within 3 items of the end.
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                UserAllPostListPagingSource(marketApi, userId)
            }
        ).flow
    }

    override fun getUserFavouriteList(
        token: String,
        userFavouriteListPostType: (Int) -> Unit
    ): Flow<PagingData<BuyPostItem>> {
        // The factory builds a new paging source on every refresh or invalidation, and each one
        // gets the same token and callback.
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                UserFavouriteListPagingSource(marketApi, token, userFavouriteListPostType)
            }
        ).flow
    }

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

    override fun getSellPosts(sellPostListFilterBody: SellPostListFilterBody): Flow<PagingData<BuyPostItem>> {
        // The filter body is captured when the Flow is created, so changed filters need a new
        // call, not just a refresh.
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                SellPostListPagingSource(marketApi, sellPostListFilterBody)
            }
        ).flow
    }

    override fun getBuyPosts(buyPostListFilterBody: BuyPostListFilterBody): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                BuyPostListPagingSource(marketApi, buyPostListFilterBody)
            }
        ).flow
    }

    override fun getBuyPostComments(buyId: Int, sorting: String): Flow<PagingData<BuyPostItem>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 3, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                BuyCommentListPagingSource(marketApi, buyId, sorting)
            }
        ).flow
    }

    /**
     * Filtering is enabled for smoother edges. A 90 or 270 degree rotation swaps the width and
     * height of the result.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }


}
