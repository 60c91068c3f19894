package app.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback that never reports two entries as the same item; content equality is delegated
 * to [areContentsTheSameDiff]. The first function is accepted but not used.
 */
class ItemIdentityDiffCallback(
    areItemsTheSameDiff: (Any, Any) -> Boolean,
    private val areContentsTheSameDiff: (Any, Any) -> Boolean,
) : DiffUtil.ItemCallback<Any>() {
    /**
     * With false here DiffUtil reports every change as a removal plus an insertion and never asks
     * areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = false

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        areContentsTheSameDiff.invoke(oldItem, newItem)
}
