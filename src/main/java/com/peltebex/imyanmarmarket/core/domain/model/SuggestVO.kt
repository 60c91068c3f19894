/*
 * Holds a suggestion's numeric id and description text, both nullable.
 */
package com.peltebex.imyanmarmarket.core.domain.model

data class SuggestVO(
    val id: Int?,
    val description: String?
)
