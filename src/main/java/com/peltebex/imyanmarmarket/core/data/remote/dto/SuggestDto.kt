/*
 * Reads a suggestion's id and description from JSON and copies both unchanged, nulls included,
 * into the domain SuggestVO.
 */
package com.peltebex.imyanmarmarket.core.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO

data class SuggestDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("description") val description: String?
) {
    fun toSuggestVO() = SuggestVO(
        id = id,
        description = description
    )
}
