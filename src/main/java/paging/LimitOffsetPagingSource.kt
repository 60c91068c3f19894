/*
 * Loads pages of a Room query with LIMIT/OFFSET, and subclasses turn each page's cursor into
 * values. The first load counts the query's rows and loads a page inside one transaction, and the
 * count is then reused by later loads. A table-change observer, registered once, invalidates the
 * source. After each later page load, pending changes are checked and an invalid source returns a
 * shared result from LimitOffsetPager in place of the page.
 */
package paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Pages a Room query with LIMIT/OFFSET (room-paging's LimitOffsetPagingSource). The first load
 * counts the rows; a change to any of the tables invalidates the source.
 */
abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    /**
     * -1 means the rows have not been counted yet.
     */
    private val itemCount = AtomicInteger(-1)

    /**
     * Calls invalidate when any of the given tables changes.
     */
    private val observer = TableChangeObserver(tables, ::invalidate)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            // compareAndSet registers the observer exactly once, even when loads run at the same
            // time; the tracker holds it weakly.
            if (observer.registered.compareAndSet(false, true)) {
                db.invalidationTracker.addWeakObserver(observer)
            }
            // Running on Room's query executor keeps the queries off the calling thread.
            val count = itemCount.get()
            if (count == -1) {
                // The count and the first page share one transaction, so rows written between them
                // cannot make the two disagree.
                db.withTransaction {
                    itemCount.set(countRows())
                    LimitOffsetPager.queryPage(params, sourceQuery, db, itemCount.get(), ::convertRows)
                }
            } else {
                val page = LimitOffsetPager.queryPage(params, sourceQuery, db, count, ::convertRows)
                // This makes Room check table versions right away, so a change seen here calls
                // invalidate before the page is returned.
                db.invalidationTracker.refreshVersionsSync()
                @Suppress("UNCHECKED_CAST")
                if (invalid) LimitOffsetPager.companion as LoadResult<Int, Value> else page
            }
        }

    private fun countRows(): Int {
        // The source query is wrapped as a subquery and counted. Its bound arguments are copied
        // across, since the wrapper has the same placeholders.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount)
        query.copyArgumentsFrom(sourceQuery)
        val cursor = db.query(query)
        try {
            // An empty cursor counts as 0 rows.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            // The cursor is closed and the pooled query released even if reading throws.
            cursor.close()
            query.release()
        }
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    /**
     * The reload starts half an initial load before the anchor, clamped at 0. With anchor 100 and
     * initialLoadSize 30 the key is 85; with anchor 10 it is max(0, -5), which is 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
