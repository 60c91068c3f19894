/*
 * Loads pages of sell posts for the Paging library by calling the market API with a page number
 * plus the optional filter fields. load fetches one page and turns the response into a post list.
 * toLoadResult derives the previous and next keys from the current page and the reported last
 * page. getRefreshKey picks the page near the user's position for reloads. HTTP and IO failures
 * become LoadResult.Error with a message, and any other exception becomes a generic error.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.common.ErrorResponse
import app.internal.TypedHolder
import java.io.IOException
import retrofit2.HttpException

class SellPostListPagingSource(
    private val marketApi: MarketApi,
    private val sellPostListFilterBody: SellPostListFilterBody? = null
) : PagingSource<Int, PostVO>() {

    /**
     * Finds the page closest to the anchor and rebuilds its key from a neighbour: prevKey 2 gives
     * 3, or with no prevKey, nextKey 2 gives 1; null when there is no anchor or page.
     */
    override fun getRefreshKey(state: PagingState<Int, PostVO>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { closestPage ->
                closestPage.prevKey?.plus(1) ?: closestPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostVO> {
        // Start refresh at page 1 if undefined.
        val currentPage = params.key ?: 1

        Log.i("PageSource", "Page $currentPage")
        Log.i("PageSourceFilter", "Categories ${sellPostListFilterBody?.categories}")

        return try {
            val response = marketApi.getSellPosts(
                page = currentPage,
                query = sellPostListFilterBody?.query,
                priceFrom = sellPostListFilterBody?.priceFrom,
                priceTo = sellPostListFilterBody?.priceTo,
                categories = sellPostListFilterBody?.categories,
                conditions = sellPostListFilterBody?.conditions,
                sorting = sellPostListFilterBody?.sorting
            )

            // A null data body yields an empty list and lastPage 1, so paging stops with no next
            // key.
            val postListVO = response.data?.toPostListVO()
            Log.d("LogData", "SellPostListPagingSource: $postListVO")
            val posts = postListVO?.data ?: emptyList()
            val lastPage = postListVO?.lastPage ?: 1
            toLoadResult(posts, currentPage, lastPage)
        } catch (exception: HttpException) {
            val errorResponse = TypedHolder(exception, 25).value as ErrorResponse?
            LoadResult.Error(Throwable(errorResponse?.message))
        } catch (exception: IOException) {
            val errorResponse = TypedHolder(exception, 25).value as ErrorResponse?
            LoadResult.Error(Throwable(errorResponse?.message))
        } catch (ex: Exception) {
            LoadResult.Error(Exception("Unknown error occurred"))
        }
    }

    private fun toLoadResult(
        data: List<PostVO>,
        currentPage: Int,
        lastPage: Int
    ): LoadResult<Int, PostVO> {

        // For example, page 3 of 3 gives a null nextKey and a prevKey of 2, while page 1 gives a
        // null prevKey.
        val nextKey = if (currentPage >= lastPage) null else currentPage + 1

        val prevKey = if (currentPage == 1) null else currentPage - 1

        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }
}
