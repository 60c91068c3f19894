/*
 * Fetches a user's sell-listing posts page by page for the Paging library, one API request per
 * page number starting at 1. Each load reports the response's total count through the callback,
 * then builds a page whose keys come from comparing the current page with the server's last page.
 * After invalidation, getRefreshKey picks the page nearest the anchor. HTTP and IO failures become
 * error results carrying an error-response message.
 */
package com.peltebex.imyanmarmarket.account.data.remote.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.common.ErrorResponse
import app.internal.TypedHolder
import retrofit2.HttpException
import java.io.IOException

class UserSellListPagingSource(
    private val marketApi: MarketApi,
    private val userId: Int,
    private val token: String,
    private val query: String? = null,
    private val userSellListTotal: (Int) -> Unit,
) : PagingSource<Int, PostVO>() {

    private fun toLoadResult(
        data: List<PostVO>,
        currentPage: Int,
        lastPage: Int
    ): LoadResult<Int, PostVO> {
        // With lastPage 3, page 1 gives prev null and next 2, and page 3 gives prev 2 and next
        // null, which stops appending.
        return LoadResult.Page(
            data = data,
            nextKey = if (currentPage >= lastPage) null else currentPage + 1,
            prevKey = if (currentPage == 1) null else currentPage - 1
        )
    }

    override fun getRefreshKey(state: PagingState<Int, PostVO>): Int? {
        // Recovers the anchor's page from either neighbour key: a prevKey of 2 gives 3, or a
        // nextKey of 4 gives 3. With no anchor it returns null, so load starts at page 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostVO> {
        // A null key, as on the first load, means page 1.
        val page = params.key ?: 1
        Log.i("Page","Page $page")
        return try {
            val response = marketApi.getUserSellList(
                token = token,
                userId = userId,
                page = page,
                query = query
            )

            val postListVO = response.data?.toPostListVO()
            // The callback fires on every page load and gets 0 when data is missing.
            userSellListTotal.invoke(postListVO?.total ?: 0)

            // A missing lastPage defaults to 1, so this page ends paging.
            toLoadResult(
                data = postListVO?.data ?: emptyList(),
                currentPage = page,
                lastPage = postListVO?.lastPage ?: 1
            )

        } catch (e: HttpException) {
            val typedErrorResponse = TypedHolder(e, 25).value as ErrorResponse?
            LoadResult.Error(Throwable(typedErrorResponse?.message))

        } catch (e: IOException) {
            val typedErrorResponse = TypedHolder(e, 25).value as ErrorResponse?
            LoadResult.Error(Throwable(typedErrorResponse?.message))

        } catch (e: Exception) {
            // Any other exception is reported only with this fixed message.
            LoadResult.Error(Exception("Unknown error occurred"))
        }
    }
}
