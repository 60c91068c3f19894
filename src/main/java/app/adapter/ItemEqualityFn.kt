package app.adapter

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO
import kotlin.jvm.internal.Lambda

/**
 * Two-argument equality check used by the adapters' diff callbacks. [kind] selects the item type
 * and whether only the ids or the whole items are compared.
 */
class ItemEqualityFn private constructor(private val kind: Int) :
    Lambda<Boolean>(2), (Any, Any) -> Boolean {
    /**
     * An argument of the wrong type throws ClassCastException; every kind other than 0, 1, 2, 4 or
     * 5 compares SuggestVO items.
     */
    override fun invoke(p0: Any, p1: Any): Boolean = when (kind) {
        0 -> (p0 as CategoryVO).id == (p1 as CategoryVO).id
        1 -> (p0 as CategoryVO).equals(p1 as CategoryVO)
        2 -> (p0 as SuggestVO).id == (p1 as SuggestVO).id
        4 -> (p0 as PostVO).uuid == (p1 as PostVO).uuid
        5 -> (p0 as PostVO).equals(p1 as PostVO)
        else -> (p0 as SuggestVO).equals(p1 as SuggestVO)
    }

    /**
     * The constructor is private, so these six instances are the only kinds in use.
     */
    companion object {
        val categoryIdEquals = ItemEqualityFn(0)

        val categoryEquals = ItemEqualityFn(1)

        val suggestIdEquals = ItemEqualityFn(2)

        val suggestEquals = ItemEqualityFn(3)

        val postUuidCallback = ItemEqualityFn(4)

        val postContentCallback = ItemEqualityFn(5)
    }
}
