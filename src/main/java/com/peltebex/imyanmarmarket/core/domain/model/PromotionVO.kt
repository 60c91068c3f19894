/*
 * Promotion record with all fields nullable and dates kept as unparsed strings; discountPrice is
 * Long, while discountRate is Int.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class PromotionVO (
    val id: Int?,
    val saleId: Int?,
    val name: String?,
    val discountRate: Int?,
    val discountPrice: Long?,
    val startDate: String?,
    val endDate: String?,
    val deletedAt: String?,
    val createdAt: String?,
    val updatedAt: String?
)
