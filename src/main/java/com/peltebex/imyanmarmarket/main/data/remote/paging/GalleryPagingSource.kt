/*
 * Pages device images from MediaStore for Paging, starting at lastPage and walking down to page 1.
 * load turns a page number into a query offset, reads that slice, and sets neighbour keys so that
 * prevKey points one page up and nextKey one page down; getRefreshKey reverses that to find the
 * anchor's page.
 */
package com.peltebex.imyanmarmarket.main.data.remote.paging

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState

class GalleryPagingSource(
    private val context: Context,
    private val lastPage: Int
) : PagingSource<Int, GalleryImage>() {

    override fun getRefreshKey(state: PagingState<Int, GalleryImage>): Int? {
       return state.anchorPosition?.let { anchorPosition ->
           val pageIndex = anchorPosition.toInt()
           val anchorPage = state.closestPageToPosition(pageIndex)
           // Keys run downward: a page's prevKey is one above it and its nextKey one below.
           anchorPage?.prevKey?.minus(1) ?: anchorPage?.nextKey?.plus(1)
       }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryImage> {
        // With lastPage = 5 the first load reads page 5, getting prevKey null and nextKey 4; page
        // 1 ends with nextKey null and prevKey 2.
        val page = params.key ?: lastPage
        val data = fetchGalleryImages(context, page)
        // Paging starts at the last (newest) page and moves towards page 1
        val prevKey: Int? = if (page < lastPage) page + 1 else null
        val nextKey: Int? = if (page > 1) page - 1 else null
        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }

    private fun fetchGalleryImages(
        context: Context,
        page: Int,
        pageSize: Int = 30
    ): List<GalleryImage> {
        val images = mutableListOf<GalleryImage>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
        )

        val args = Bundle().apply {
            putInt(ContentResolver.QUERY_ARG_LIMIT, 30)
            // The offset skips all earlier pages: with the default pageSize of 30, page 3 starts
            // at row 60 and page 1 starts at 0.
            putInt(ContentResolver.QUERY_ARG_OFFSET, (page - 1) * pageSize)
            putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.Media._ID))
        }

        val query = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            args, null
        )

        // A null cursor or an empty one leaves images empty, and use closes the cursor when the
        // block ends.
        query?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            // Rows are read from the cursor's last to its first, so the returned page is in
            // reverse of the query's _ID sort order.
            if (cursor.moveToLast()) {
                do {
                    val id = cursor.getLong(idColumn)
                    val name = cursor.getString(nameColumn)
                    val date = cursor.getLong(dateColumn)
                    val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

                    images.add(GalleryImage(id, uri, name, date))
                } while (cursor.moveToPrevious())
            }

        }

        return images
    }

}
