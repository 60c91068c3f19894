package app.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback that hands both checks to the given functions: [areItemsTheSameDiff] decides
 * whether two entries are the same item, [areContentsTheSameDiff] whether their contents match.
 */
class LambdaDiffCallback<T : Any>(
    private val areItemsTheSameDiff: (T, T) -> Boolean,
    private val areContentsTheSameDiff: (T, T) -> Boolean,
) : DiffUtil.ItemCallback<T>() {
    /**
     * DiffUtil asks this first and only passes pairs reported as the same item on to
     * areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        areItemsTheSameDiff.invoke(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        areContentsTheSameDiff.invoke(oldItem, newItem)
}
