/*
 * Loads one page for a Room-backed PagingSource by wrapping the source query in LIMIT and OFFSET
 * and using the load key as the row offset. The kind of load decides the offset and limit. The
 * converter turns the cursor into items. The page carries the previous and next keys plus the
 * counts of rows before and after it. The companion also holds a single reusable Invalid result.
 */
package paging

import android.database.Cursor
import androidx.room.RoomSQLiteQuery as B_2
import androidx.room.RoomDatabase as v_2
import androidx.paging.PagingSource.LoadParams.Append as i1_2
import androidx.paging.PagingSource.LoadParams.Prepend as j1_2
import androidx.paging.PagingSource.LoadParams.Refresh as k1_2
import androidx.paging.PagingSource.LoadParams as l1_2
import androidx.paging.PagingSource.LoadResult.Invalid as n1_2
import androidx.paging.PagingSource.LoadResult.Page as o1_2

abstract class LimitOffsetPager {

    companion object {

        @JvmField
        val companion = n1_2<Any, Any>()

        @JvmStatic
        fun <T : Any> queryPage(
            params: l1_2<Int>,
            sourceQuery: B_2,
            db: v_2,
            itemCount: Int,
            converter: (Cursor) -> List<T>
        ): o1_2<Int, T> {
            var key =
                params.key ?: 0
            val strategy =
                params is j1_2
            // A prepend near the start shrinks the page so it ends at the key: with key 10 and
            // loadSize 30 it reads 10 rows, not 30.
            val limit = if (strategy && key < params.loadSize) {
                key
            } else {
                params.loadSize
            }
            when (params) {
                is j1_2 -> {
                    // A prepend moves the offset back one page, clamped at 0: key 50 with loadSize
                    // 20 gives offset 30.
                    key = if (key < params.loadSize) {
                        0
                    } else {
                        key - params.loadSize
                    }
                }
                is i1_2 -> {
                }
                is k1_2 -> {
                    // A refresh key past the end moves to the last full page: with itemCount 100,
                    // loadSize 30 and key 120 the key becomes 70, and with itemCount at or below
                    // loadSize it becomes 0.
                    if (key >= itemCount) {
                        key = if (itemCount > params.loadSize) {
                            itemCount - params.loadSize
                        } else {
                            0
                        }
                    }
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
            val sql = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $key"
            // LIMIT and OFFSET are written into the SQL text, so the placeholder count stays
            // argCount and the source's bound arguments are copied over unchanged.
            val limitOffsetQuery = B_2.acquire(
                sql,
                sourceQuery.argCount
            )
            limitOffsetQuery.copyArgumentsFrom(sourceQuery)
            val cursor =
                db.query(
                    limitOffsetQuery,
                    null
                )
            // The cursor and the pooled query are released even if the converter throws.
            val data = try {
                converter.invoke(
                    cursor
                )
            } finally {
                cursor.close()
                limitOffsetQuery.release()
            }
            val itemsBefore = key
            val itemsAfter = itemsBefore + data.size
            // A next key is given only if the page came back full and rows remain: key 70, limit
            // 30, 30 rows and itemCount 100 give itemsAfter 100, so there is none.
            val nextKey = if (
                data.isNotEmpty() &&
                data.size >= limit &&
                itemsAfter < itemCount
            ) {
                itemsAfter
            } else {
                null
            }
            // The previous key is the current offset, so a later prepend starts from here and
            // steps back by loadSize.
            val prevKey = if (
                itemsBefore > 0 &&
                data.isNotEmpty()
            ) {
                itemsBefore
            } else {
                null
            }
            // The count of rows after the page is clamped at 0 in case the table shrank below the
            // offset plus the page size.
            return o1_2(
                data,
                prevKey,
                nextKey,
                itemsBefore,
                Math.max(0, itemCount - itemsAfter)
            )
        }
    }
}
