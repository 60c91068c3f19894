/*
 * Gson category-list wrapper with a mapper to the domain CategoryListVO.
 */
package com.peltebex.imyanmarmarket.core.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.peltebex.imyanmarmarket.core.data.remote.dto.CategoryDto
import com.peltebex.imyanmarmarket.core.domain.model.CategoryListVO

data class CategoryListResponse(
    @SerializedName("data") val data: List<CategoryDto>?
) {
    /**
     * Entries are mapped in order; a null data gives a CategoryListVO holding null, not an empty
     * list.
     */
    fun toCategoryListVO(): CategoryListVO {
        val categoryVOlist = data?.map { cat ->
            cat.toCategoryVO()
        }
        return CategoryListVO(data = categoryVOlist)
    }
}
