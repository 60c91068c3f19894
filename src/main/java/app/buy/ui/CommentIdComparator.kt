package app.buy.ui

import androidx.paging.CombinedLoadStates

/**
 * Consecutive load states with equal b.a count as duplicates and are dropped.
 * (b.a are R8's names; in the class's field order, prepend's endOfPaginationReached.)
 */
val CommentIdComparator: (CombinedLoadStates, CombinedLoadStates) -> Boolean = { old, new ->
    old.prepend.endOfPaginationReached == new.prepend.endOfPaginationReached
}
