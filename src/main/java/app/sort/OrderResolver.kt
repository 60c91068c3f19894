package app.sort

/** What SortComparator's last kind orders by: the order of each element. */
interface OrderResolver {
    fun orderOf(item: Any): Int
}

/** The element type of SortComparator's kind 1 (stdlib compareBy's T): any value. */
typealias SortEntry = Any
