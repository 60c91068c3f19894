package paging

import I5.c_2
import android.database.Cursor
import androidx.room.B_2
import androidx.room.v_2
import u0.i1_2
import u0.j1_2
import u0.k1_2
import u0.l1_2
import u0.n1_2
import u0.o1_2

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
            // A null key starts from offset 0.
            var key =
                params.a() ?: 0
            val strategy =
                params is j1_2
            // A j1_2 request near the start shrinks its limit so the page ends at the old offset
            // without overlap. For example, key 5 with size 20 gives LIMIT 5 OFFSET 0.
            val limit = if (strategy && key < params.a) {
                key
            } else {
                params.a
            }
            when (params) {
                is j1_2 -> {
                    // j1_2 reads the rows before key: key 40 with size 20 gives OFFSET 20.
                    key = if (key < params.a) {
                        0
                    } else {
                        key - params.a
                    }
                }
                is i1_2 -> {
                }
                is k1_2 -> {
                    // A k1_2 key past the end is clamped to the last page: itemCount 50, size 20
                    // and key 60 give OFFSET 30.
                    if (key >= itemCount) {
                        key = if (itemCount > params.a) {
                            itemCount - params.a
                        } else {
                            0
                        }
                    }
                }
                else -> {
                    throw c_2(1)
                }
            }
            // The source query is wrapped as a subquery so its filters apply before LIMIT and
            // OFFSET.
            val sql = "SELECT * FROM ( ${sourceQuery.Z()} ) LIMIT $limit OFFSET $key"
            B_2.j
            val limitOffsetQuery = com.bumptech.glide.c_2.b(
                sourceQuery.i,
                sql
            )
            limitOffsetQuery.a(sourceQuery)
            val cursor =
                db.query(
                    limitOffsetQuery,
                    null
                )
            // The cursor and the query are released even when converter throws.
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
            // A short or empty page, or reaching itemCount, ends forward paging.
            val nextKey = if (
                data.isNotEmpty() &&
                data.size >= limit &&
                itemsAfter < itemCount
            ) {
                itemsAfter
            } else {
                null
            }
            val prevKey = if (
                itemsBefore > 0 &&
                data.isNotEmpty()
            ) {
                itemsBefore
            } else {
                null
            }
            // Rows after the page: itemCount 50 and OFFSET 20 with 20 rows leave 10. The count
            // never goes below 0.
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
