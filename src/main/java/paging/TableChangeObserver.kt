/*
 * A Room invalidation observer for the given tables that calls onChanged on every invalidation,
 * whichever tables changed. registered is an atomic flag, starting false, that is kept for
 * callers.
 */
package paging

import androidx.room.InvalidationTracker
import java.util.concurrent.atomic.AtomicBoolean

class TableChangeObserver(
    tables: Array<out String>,
    @JvmField val onChanged: () -> Unit,
) : InvalidationTracker.Observer(tables) {

    @JvmField
    val registered =
        AtomicBoolean(
            false
        )

    override fun onInvalidated(
        tables: Set<String>
    ) {
        onChanged.invoke()
    }

}
