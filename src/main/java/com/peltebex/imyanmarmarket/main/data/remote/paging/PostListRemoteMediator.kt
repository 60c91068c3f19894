/*
 * Fetches pages of posts from MarketApi and stores them, with per-post page keys, in Room so a
 * database-backed pager can show them. Each load picks a page number from the key of the post at
 * the anchor, first or last loaded position. It then writes the posts and their keys in one
 * transaction, wiping both tables first on refresh.
 */
package com.peltebex.imyanmarmarket.main.data.remote.paging

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

@OptIn(ExperimentalPagingApi::class)
class PostListRemoteMediator(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb,
    private val sorting: String = "time"
) : RemoteMediator<Int, PostVO>() {
    companion object {
        const val INVALID_PAGE = -1
    }

    override suspend fun initialize(): InitializeAction {
        // Always refreshes from the network when paging starts, replacing cached rows.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    /**
     * Returns the key of the post nearest the anchor, or null when there is no anchor or nearby
     * post.
     */
    private suspend fun getRemoteKeyClosestToCurrentPosition(
        state: PagingState<Int, PostVO>
    ): RemoteDataKeys? {
        // Get the item closest to the anchor position
        return state.anchorPosition?.let { position ->
            // PagingState.closestItemToPosition, whose body R8 had inlined here.
            val post = state.closestItemToPosition(position) ?: return null
            marketDb.marketDao().getRemoteKeyById(post.uuid)
        }
    }

    private suspend fun getRemoteKeyForFirstItem(
        state: PagingState<Int, PostVO>
    ): RemoteDataKeys? {
        // Skips empty pages; the first loaded post's key tells which page comes before the loaded
        // range.
        return state.pages.firstOrNull { page ->
            page.data.isNotEmpty()
        }?.data?.firstOrNull()?.let { post ->
            marketDb.marketDao().getRemoteKeyById(post.uuid)
        }
    }

    private suspend fun getRemoteKeyForLastItem(
        state: PagingState<Int, PostVO>
    ): RemoteDataKeys? {
        // Likewise, the last loaded post's key tells which page comes after it.
        return state.pages.lastOrNull { page ->
            page.data.isNotEmpty()
        }?.data?.lastOrNull()?.let { post ->
            marketDb.marketDao().getRemoteKeyById(post.uuid)
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PostVO>
    ): MediatorResult {

        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> {
                    val remoteKeys = getRemoteKeyClosestToCurrentPosition(state)
                    // Example: an anchor key with nextPage 4 reloads page 3; no key or a null
                    // nextPage starts from page 1.
                    val prevPage = remoteKeys?.nextPage?.minus(1) ?: 1
                    prevPage
                }

                LoadType.PREPEND -> {
                    val remoteKeys = getRemoteKeyForFirstItem(state)
                    // No key returns success without ending pagination; a key with null prevPage
                    // means page 1 is loaded, so the start is reached.
                    val prevPage = remoteKeys?.prevPage
                        ?: return MediatorResult.Success(
                            endOfPaginationReached = remoteKeys != null
                        )
                    prevPage
                }

                LoadType.APPEND -> {
                    val remoteKeys = getRemoteKeyForLastItem(state)
                    // A null nextPage means an empty page was already fetched.
                    val nextPage = remoteKeys?.nextPage
                        ?: return MediatorResult.Success(
                            endOfPaginationReached = remoteKeys != null
                        )
                    nextPage
                }
            }

            val response = marketApi.getAllPosts(page, sorting)
            val postList = response.data?.toPostListVO()
            // A response with no data is treated as the end, so nextPage becomes null.
            val endOfPaginationReached = postList?.data?.isEmpty() ?: true

            // Example: page 3 with posts stores prevPage 2 and nextPage 4; page 1 has no prevPage,
            // and an empty page has no nextPage.
            val prevPage = if (page == 1) null else page - 1
            val nextPage = if (endOfPaginationReached == true) null else page + 1

            // One transaction keeps readers from seeing the emptied tables before the new rows
            // arrive.
            marketDb.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    marketDb.marketDao().clearAllPosts()
                    marketDb.marketDao().clearRemoteKeys()
                }
                // All posts of a page share the same keys, so any of them can locate its
                // neighbouring pages.
                val remoteKeys = postList?.data?.map { postVO ->
                    RemoteDataKeys(
                        id = postVO.uuid.toString(),
                        prevPage = prevPage,
                        nextPage = nextPage,
                        currentPage = page
                    )
                }
                marketDb.marketDao().insertRemoteKeys(remoteKeys ?: emptyList())
                marketDb.marketDao().insertAllPostList(postList?.data ?: emptyList())
            }

            MediatorResult.Success(
                endOfPaginationReached = endOfPaginationReached == true
            )

        } catch (e: Exception) {
            // Log the exception for debugging purposes
            Log.e("PostListRemoteMediator", "Error loading data", e)
            // Network, mapping and database failures go to the pager as an error instead of being
            // thrown.
            MediatorResult.Error(e)
        }
    }
}
