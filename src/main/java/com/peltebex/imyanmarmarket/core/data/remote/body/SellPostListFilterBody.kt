/*
 * Mutable sell-post list filter with a query, price bounds, category and condition id lists, and a
 * sort key defaulting to "time".
 */
package com.peltebex.imyanmarmarket.core.data.remote.body

import java.io.Serializable

data class SellPostListFilterBody(
    var query: String? = null,
    var priceFrom: Long? = null,
    var priceTo: Long? = null,
    var categories: List<Int>? = emptyList(),
    var conditions: List<Int>? = emptyList(),
    var sorting: String? = "time"
) : Serializable
