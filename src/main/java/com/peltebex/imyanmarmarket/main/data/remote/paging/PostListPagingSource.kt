/*
 * Pages market posts from MarketApi for Paging, starting at page 1 and moving up to the last page
 * the response reports. load fetches the requested page with the chosen sorting, maps its data to
 * PostVO items and builds keys through toLoadResult, while failures become LoadResult.Error with a
 * message taken from the error response or a fixed text.
 */
package com.peltebex.imyanmarmarket.main.data.remote.paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.internal.TypedHolder
import app.common.ErrorResponse
import retrofit2.HttpException
import java.io.IOException

class PostListPagingSource(
    private val marketApi: MarketApi,
    private val sorting: String = "time",
) : PagingSource<Int, PostVO>() {
    /**
     * With lastPage 3, page 1 gets prevKey null and nextKey 2, and page 3 gets nextKey null; a
     * thisPage above lastPage also ends paging.
     */
    private fun toLoadResult(data: List<PostVO>, thisPage: Int, lastPage: Int): LoadResult<Int, PostVO> {
        return LoadResult.Page(
            data = data,
            nextKey = if(thisPage >= lastPage) null else thisPage + 1,
            prevKey = if (thisPage == 1) null else thisPage - 1,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, PostVO>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val pageIndex = anchorPosition.toInt()
            val anchorPage = state.closestPageToPosition(pageIndex)
            // prevKey + 1 or nextKey - 1 both give the anchor's own page, e.g. prevKey 2 or
            // nextKey 4 gives 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostVO> {
        val page = params.key ?: 1
        val tag = "Page"
        Log.i(tag, "Page $page")
        return try {
            val featuredPost = marketApi.getAllPosts(page = page, sorting)
            // If data is null, the page is empty and lastPage falls back to 1, so no further page
            // is requested.
            val pageCount = featuredPost.data?.toPostListVO()
            val promotionPost = marketApi.getAllPosts(page = 1, "time")

            val featuredPostAd = promotionPost.promotion

            Log.d("LogData", "PostListPagingSource: ${featuredPostAd?.toPromotionPostVO()}")

            Log.e("ErrorPagingList", "I am try")
             toLoadResult(
                data = pageCount?.data ?: emptyList(),
                thisPage = page,
                lastPage = pageCount?.lastPage ?: 1
            )
        } catch (
            exception: HttpException
        ) {
            Log.e("ErrorPagingList", "Http: ${exception.message}")
            // The Error's message is the ErrorResponse message from TypedHolder's payload, or null
            // when the payload is null.
            val errorResponse = (TypedHolder(exception, 25).payload as ErrorResponse?)
            LoadResult.Error(
                Throwable(errorResponse?.message)
            )
        } catch (
            exception: IOException
        ) {
            Log.e("ErrorPagingList", "IOException: ${exception.message}")
            val errorResponse = (TypedHolder(exception, 25).payload as ErrorResponse?)
            LoadResult.Error(
                Throwable(errorResponse?.message)
            )
        }
        // catches any other exception thrown in the try block and falls back to a generic error
        catch (exception: Exception) {
            Log.e("ErrorPagingList", "Exception: ${exception.message}")
            LoadResult.Error(Exception("Unknown error occurred"))
        }
    }
}
