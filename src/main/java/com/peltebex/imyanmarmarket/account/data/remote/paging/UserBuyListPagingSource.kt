/*
 * Loads a user's purchases page by page for Jetpack Paging, optionally filtered by query and sent
 * with the token. Each successful load passes the total count reported by the server to
 * userBuyListTotal, and then builds the page. Keys are 1-based page numbers: toLoadResult derives
 * the previous and next keys from the last page. Errors are returned as LoadResult.Error.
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

class UserBuyListPagingSource(
    private val marketApi: MarketApi,
    private val userId: Int,
    private val token: String,
    private val query: String? = null,
    private val userBuyListTotal: (Int) -> Unit,
) : q1_2<Int, PostVO>() {

    private fun toLoadResult(
        data: List<PostVO>,
        currentPage: Int,
        lastPage: Int,
    ): p1_2<Int, PostVO> {
        // Page 4 of 4 returns a null next key, and page 1 of 4 returns 2.
        val nextPage = if (currentPage >= lastPage) null else currentPage + 1
        // Only page 1 lacks a previous key.
        val prevPage = if (currentPage == 1) null else currentPage - 1
        return o1_2(data, prevPage, nextPage)
    }

    override fun getRefreshKey(state: r1_2<Int, PostVO>): Int? {
        // The key is the anchored page's own number, found from prevKey plus 1 or, on page 1, from
        // nextKey minus 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: l1_2<Int>): p1_2<Int, PostVO> {
        // A null key on the initial load means page 1.
        val currentPage = params.key ?: 1
        Log.i("Page", "Page $currentPage")
        return try {
            val response = marketApi.getUserBuyList(
                token = token,
                userId = userId,
                page = currentPage,
                query = query,
            )
            val postListVO = response.data?.toPostListVO()
            // When the response has no data, the callback receives 0.
            val total = postListVO?.total ?: 0
            // This runs on every successful page, so the callback can see the same total several
            // times.
            userBuyListTotal(total)
            val postList = postListVO?.data ?: emptyList()
            // Without data the last page is 1, so paging stops after this page.
            val lastPage = postListVO?.lastPage ?: 1
            toLoadResult(postList, currentPage, lastPage)
        } catch (e: HttpException) {
            // The message comes from the error response read from the exception.
            m1_2(Throwable((TypedHolder(e, 25).result as ErrorResponse?)?.message))
        } catch (e: IOException) {
            // A network failure goes through the same error-response lookup as an HTTP error.
            m1_2(Throwable((TypedHolder(e, 25).result as ErrorResponse?)?.message))
        } catch (e: Exception) {
            // Any other failure gets this fixed message.
            m1_2(Exception("Unknown error occurred"))
        }
    }
}
