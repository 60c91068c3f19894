/*
 * Orders items three ways, chosen by type. Type 0 sorts toggle-group buttons by checked state,
 * then by pressed state, then by their child position in the group held in obj. Type 1 sorts
 * SortEntry values by the string form of what the function in obj returns. Any other type sorts by
 * OrderResolver.orderOf, and class name breaks ties. obj must match the type, or the casts throw
 * ClassCastException.
 */
package app.sort

import kotlin.Function1 as Function1Callback
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class SortComparator(
    val obj: Any?,
    val type: Int,
) : Comparator<Any> {

    override fun compare(lhs: Any, rhs: Any): Int {
        return when (type) {
            0 -> {
                val castLhs = lhs as MaterialButton
                val castRhs = rhs as MaterialButton
                // Boolean order puts false first, so an unchecked button sorts before a checked
                // one.
                val cmp1 = castLhs.isChecked.compareTo(castRhs.isChecked)
                if (cmp1 != 0) {
                    cmp1
                } else {
                    val cmp2 = castLhs.isPressed.compareTo(castRhs.isPressed)
                    if (cmp2 != 0) {
                        cmp2
                    } else {
                        val group = obj as MaterialButtonToggleGroup
                        group.indexOfChild(castLhs).compareTo(group.indexOfChild(castRhs))
                    }
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val rule = obj as Function1Callback<SortEntry, *>
                val castLhs = lhs as SortEntry
                val castRhs = rhs as SortEntry
                compareValues(
                    rule.invoke(castLhs).toString(),
                    rule.invoke(castRhs).toString()
                )
            }

            else -> {
                val sorter = obj as OrderResolver
                val left = lhs
                val right = rhs
                val i = sorter.orderOf(left) - sorter.orderOf(right)
                if (i == 0) left.javaClass.name.compareTo(right.javaClass.name) else i
            }
        }
    }
}
