/*
 * Mutable buy-post list filter holding an optional search query and a sort key that defaults to
 * "time".
 */
package com.peltebex.imyanmarmarket.core.data.remote.body

import java.io.Serializable

data class BuyPostListFilterBody(
    var query: String? = null,
    var sorting: String? = "time"
) : Serializable
