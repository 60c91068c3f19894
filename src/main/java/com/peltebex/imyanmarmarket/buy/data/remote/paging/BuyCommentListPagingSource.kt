/*
 * Loads a buy post's comments from MarketApi page by page for the Paging library, with page
 * numbers starting at 1 as keys. load fetches the page for the requested key, maps it to CommentVO
 * items, and passes the page number and the server's last page to toLoadResult, which works out
 * the previous and next keys. getRefreshKey chooses a key near the user's anchor position when the
 * list reloads.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.ErrorResponse
import app.internal.TypedHolder
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO
import java.io.IOException
import retrofit2.HttpException

class BuyCommentListPagingSource(
    private val marketApi: MarketApi,
    private val buyId: Int,
    private val sorting: String? = "all",
) : PagingSource<Int, CommentVO>() {
    override fun getRefreshKey(state: PagingState<Int, CommentVO>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number from a neighbouring key: a prevKey of 2 gives
            // 3, and with no prevKey a nextKey of 2 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CommentVO> {
        val currentPage = params.key ?: 1
        Log.i("Page", "Page $currentPage")
        return try {
            val response = marketApi.getBuyPostComments(
                buyId = buyId,
                page = currentPage,
                sorting = sorting
            )
            val commentList = response.data?.toCommentListVO()
            val data = commentList?.data ?: emptyList()
            // A missing body or lastPage counts as a single page, so paging stops after page 1.
            val endPaginationReached = commentList?.lastPage ?: 1
            toLoadResult(data, currentPage, endPaginationReached)
        } catch (exception: HttpException) {
            LoadResult.Error(Throwable((TypedHolder(exception, 25).value as ErrorResponse?)?.message))
        } catch (e: IOException) {
            LoadResult.Error(Throwable((TypedHolder(e, 25).value as ErrorResponse?)?.message))
        } catch (e: Exception) {
            // Any other failure gets a fixed message, and the original exception is dropped.
            LoadResult.Error(Exception("Unknown error occurred"))
        }
    }

    private fun toLoadResult(
        data: List<CommentVO>,
        currentPage: Int,
        endPaginationReached: Int
    ): LoadResult<Int, CommentVO> {
        // With lastPage 3, page 3 or beyond gets no next key and page 2 gets 3; page 1 never gets
        // a previous key.
        val nextPage = if (currentPage >= endPaginationReached) null else currentPage + 1
        val prevKey = if (currentPage == 1) null else currentPage - 1
        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextPage
        )
    }
}
