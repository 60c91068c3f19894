package paging

import androidx.room.n_2
import java.util.concurrent.atomic.AtomicBoolean

class TableChangeObserver(
    tables: Array<out String>,
    @JvmField val onChanged: () -> Unit,
) : n_2(tables) {

    @JvmField
    val registered =
        AtomicBoolean(
            false
        )

    /**
     * Any change to the watched tables calls onChanged, whichever tables changed.
     */
    override fun a(
        tables: Set<String>
    ) {
        onChanged.invoke()
    }

}
