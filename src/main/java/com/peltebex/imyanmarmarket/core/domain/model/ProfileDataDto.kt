/*
 * Pairs an optional ProfileVO with nullable sales and buys counts.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class ProfileDataDto (
    val profile: ProfileVO?,
    val salesCount: Int?,
    val buysCount: Int?
)
