package app.buy.ui

import androidx.paging.CombinedLoadStates

/**
 * Consecutive load states with equal b.a count as duplicates and are dropped.
 */
val CommentIdComparator: (CombinedLoadStates, CombinedLoadStates) -> Boolean = { old, new ->
    old.b.a == new.b.a
}
