/*
 * Loads buy posts from MarketApi page by page, with page numbers starting at 1 as keys, optionally
 * narrowed by the query and sorting of a BuyPostListFilterBody; with no filter body both are sent
 * as null. Keys are handled the same way as in the comment paging source: load maps the response
 * to PostVO items, toLoadResult derives neighbouring keys from the current and last page numbers,
 * and getRefreshKey reloads near the anchor position.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.ErrorResponse
import app.internal.TypedHolder
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import java.io.IOException
import retrofit2.HttpException

class BuyPostListPagingSource(
    private val marketApi: MarketApi,
    private val buyPostListFilterBody: BuyPostListFilterBody? = null,
) : PagingSource<Int, PostVO>() {
    override fun getRefreshKey(state: PagingState<Int, PostVO>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // A prevKey of 4 gives 5, otherwise a nextKey of 4 gives 3; the result is null when no
            // anchor or page is known.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostVO> {
        // A null key marks the first load, which starts at page 1.
        val currentPage = params.key ?: 1
        Log.i("Page", "Page $currentPage")
        return try {
            val response = marketApi.getBuyPosts(
                page = currentPage,
                query = buyPostListFilterBody?.query,
                sorting = buyPostListFilterBody?.sorting
            )
            val postList = response.data?.toPostListVO()
            val data = postList?.data ?: emptyList()
            val endPaginationReached = postList?.lastPage ?: 1
            toLoadResult(data, currentPage, endPaginationReached)
        } catch (exception: HttpException) {
            // An HttpException or IOException becomes an error whose message is the ErrorResponse
            // message, or null when that value is null.
            LoadResult.Error(Throwable((TypedHolder(exception, 25).value as ErrorResponse?)?.message))
        } catch (e: IOException) {
            LoadResult.Error(Throwable((TypedHolder(e, 25).value as ErrorResponse?)?.message))
        } catch (e: Exception) {
            LoadResult.Error(Exception("Unknown error occurred"))
        }
    }

    private fun toLoadResult(
        data: List<PostVO>,
        currentPage: Int,
        endPaginationReached: Int
    ): LoadResult<Int, PostVO> {
        val nextPage = if (currentPage >= endPaginationReached) null else currentPage + 1
        // Page 1 is the first page, so it gets no previous key; page 4 points back to 3.
        val prevKey = if (currentPage == 1) null else currentPage - 1
        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextPage
        )
    }

}
