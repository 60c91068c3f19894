/*
 * Wraps a possibly null list of categories in a single model.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class CategoryListVO(
    val data: List<CategoryVO>?
)
