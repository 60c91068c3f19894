/*
 * Groups a promotion's nameEn and nameMn, start and end date strings, and a nullable PostVO list.
 */
package com.peltebex.imyanmarmarket.sell.domain.model

import com.peltebex.imyanmarmarket.core.domain.model.PostVO

data class PromotionPostVO(
    val nameEn: String?,
    val nameMn: String?,
    val startDate: String?,
    val endDate: String?,
    val data: List<PostVO>?
)
