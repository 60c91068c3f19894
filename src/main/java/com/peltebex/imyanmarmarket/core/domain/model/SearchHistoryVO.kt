/*
 * Holds one nullable search-history text.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class SearchHistoryVO(
    val desc: String?,
) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it.
     */
    var id: Int = 0
}
