/*
 * Supplies identity and content checks as Any lambdas for list diffing; each identity check casts
 * both items, so it must only be given its matching item type.
 */
package app.sell.adapter

import app.sell.model.CategoryOption
import app.sell.model.EditablePhoto
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** Item and content checks of the sell form's lists: location options, photos, categories. */
object ItemDiffCallback {
    val groupIdCallback: (Any, Any) -> Boolean = { a, b -> (a as CategoryOption).id == (b as CategoryOption).id }
    /**
     * Uses equals, which compares all fields for the data classes CategoryOption and
     * EditablePhoto.
     */
    val groupContentCallback: (Any, Any) -> Boolean = { a, b -> a == b }
    val eventIdCallback: (Any, Any) -> Boolean = { a, b -> (a as EditablePhoto).id == (b as EditablePhoto).id }
    val eventContentCallback: (Any, Any) -> Boolean = { a, b -> a == b }
    val categoryIdCallback: (Any, Any) -> Boolean = { a, b -> (a as CategoryVO).id == (b as CategoryVO).id }
    val categoryContentCallback: (Any, Any) -> Boolean = { a, b -> a == b }
}
