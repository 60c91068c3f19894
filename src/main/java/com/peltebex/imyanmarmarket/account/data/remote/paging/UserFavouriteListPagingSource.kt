/*
 * Loads the favourite posts of the token's owner for Jetpack Paging. load unwraps each favourite
 * into its post and reports the post types to userFavouriteListPostType as one string.
 * toLoadResult then builds the page with 1-based keys. Errors are returned as LoadResult.Error.
 */
package com.peltebex.imyanmarmarket.account.data.remote.paging

import android.util.Log
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.common.ErrorResponse
import retrofit2.HttpException
import app.internal.TypedHolder
import androidx.paging.PagingSource.LoadParams as l1_2
import androidx.paging.PagingSource.LoadResult.Error as m1_2
import androidx.paging.PagingSource.LoadResult.Page as o1_2
import androidx.paging.PagingSource.LoadResult as p1_2
import androidx.paging.PagingSource as q1_2
import androidx.paging.PagingState as r1_2
import java.io.IOException

class UserFavouriteListPagingSource(
    private val marketApi: MarketApi,
    private val token: String,
    private val userFavouriteListPostType: (String) -> Unit,
) : q1_2<Int, PostVO>() {

    private fun toLoadResult(
        data: List<PostVO>,
        currentPage: Int,
        lastPage: Int,
    ): p1_2<Int, PostVO> {
        // The page equal to or beyond the last page has no next key: page 2 of 2 gives null.
        val nextPage = if (currentPage >= lastPage) null else currentPage + 1
        // Page 1 gets no previous key, and page 2 gets 1.
        val prevPage = if (currentPage == 1) null else currentPage - 1
        // Every page is logged here in full.
        Log.d("LogData", "UserFavouriteListPagingSource: data=$data")
        return o1_2(data, prevPage, nextPage)
    }

    override fun getRefreshKey(state: r1_2<Int, PostVO>): Int? {
        // The key is taken from the page closest to the anchor: prevKey plus 1, or nextKey minus 1
        // when prevKey is null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    /**
     * The request asks for currentPage, which also sets the previous and next keys against
     * lastPage.
     */
    override suspend fun load(params: l1_2<Int>): p1_2<Int, PostVO> {
        // The initial load has a null key and requests page 1.
        val currentPage = params.key ?: 1
        return try {
            val response = marketApi.getFavouriteList(
                token = token,
                page = currentPage,
            )
            // response.data is used without a null check, so a missing body ends in the generic
            // exception branch.
            val favouritePostDataVO = response.data.toFavouritePostDataVO()
            // mapNotNull drops favourites without a post, so a page can hold fewer items than
            // favourites.
            val postList = favouritePostDataVO.data?.mapNotNull { it.post }
            Log.d("LogData", "UserFavouriteListPagingSource: favouritePostDataVO=$favouritePostDataVO")
            Log.d("LogData", "UserFavouriteListPagingSource: postListVO=$postList")
            // A list of types a and b reaches the callback as "[a, b]". When data is null, the
            // fallback string is passed instead.
            val typeIds = favouritePostDataVO.data?.map { it.postType } ?: ""
            // This runs on every successful load, before the page result is built.
            userFavouriteListPostType(typeIds.toString())
            val postList2 = postList ?: emptyList()
            // Without a last page, 1 is used, so no next key follows.
            val lastPage = favouritePostDataVO.lastPage ?: 1
            toLoadResult(postList2, currentPage, lastPage)
        } catch (e: HttpException) {
            // The message comes from the error response read from the exception.
            m1_2(Throwable((TypedHolder(e, 25).result as ErrorResponse?)?.message))
        } catch (e: IOException) {
            // A network failure is mapped like an HTTP error.
            m1_2(Throwable((TypedHolder(e, 25).result as ErrorResponse?)?.message))
        } catch (e: Exception) {
            // Everything else gets this fixed message.
            m1_2(Exception("Unknown error occurred"))
        }
    }
}
