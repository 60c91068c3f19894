/*
 * Serializable category model; isChecked is its only mutable field and defaults to false.
 */
package com.peltebex.imyanmarmarket.core.domain.model

import java.io.Serializable

data class CategoryVO(
    val id: String,
    val nameMm: String?,
    val nameEn: String?,
    val order: Int?,
    val photoUrl: String?,
    var isChecked: Boolean = false
): Serializable
