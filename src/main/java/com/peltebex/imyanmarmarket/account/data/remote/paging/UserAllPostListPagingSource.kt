/*
 * Loads one user's posts for Jetpack Paging, one 1-based page number per key. load asks MarketApi
 * for the page and maps the response to posts. toLoadResult turns the current page and the last
 * page reported by the server into the previous and next keys. getRefreshKey chooses where to
 * restart after invalidation. Failures are returned as LoadResult.Error instead of being thrown.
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

class UserAllPostListPagingSource(
    private val marketApi: MarketApi,
    private val userId: Int,
) : q1_2<Int, PostVO>() {

    private fun toLoadResult(
        data: List<PostVO>,
        currentPage: Int,
        lastPage: Int,
    ): p1_2<Int, PostVO> {
        // For example, page 3 of 3 gives a null next key, which ends appending, and page 2 of 5
        // gives 3.
        val nextPage = if (currentPage >= lastPage) null else currentPage + 1
        // Page 1 has no previous key, and page 4 gives 3.
        val prevPage = if (currentPage == 1) null else currentPage - 1
        return o1_2(data, prevPage, nextPage)
    }

    override fun getRefreshKey(state: r1_2<Int, PostVO>): Int? {
        // A prevKey of 2 rebuilds page 3. When prevKey is null, as on page 1, nextKey minus 1 is
        // used instead. With no anchor the result is null, and load then starts from page 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: l1_2<Int>): p1_2<Int, PostVO> {
        // The first load has no key, so it requests page 1.
        val currentPage = params.key ?: 1
        Log.i("Page", "Page $currentPage")
        return try {
            val response = marketApi.getUserAllPostList(
                userId = userId,
                page = currentPage,
            )
            val postListVO = response.data?.toPostListVO()
            val postList = postListVO?.data ?: emptyList()
            // A response without data gives an empty page and a last page of 1, so no next key
            // follows.
            val lastPage = postListVO?.lastPage ?: 1
            toLoadResult(postList, currentPage, lastPage)
        } catch (e: HttpException) {
            // The message comes from the error response read from the exception.
            m1_2(Throwable((TypedHolder(e, 25).result as ErrorResponse?)?.message))
        } catch (e: IOException) {
            // A network failure is turned into an error message the same way as an HTTP error.
            m1_2(Throwable((TypedHolder(e, 25).result as ErrorResponse?)?.message))
        } catch (e: Exception) {
            // Every other exception ends up with this fixed message.
            m1_2(Exception("Unknown error occurred"))
        }
    }
}
