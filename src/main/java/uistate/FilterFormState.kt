package uistate

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import conditions.ConditionVO

/** The search filter the user picked: conditions, categories and the price range. */
data class FilterFormState(
    val conditions: List<ConditionVO> = emptyList(),
    val categories: List<CategoryVO> = emptyList(),
    val minPrice: Long? = null,
    val maxPrice: Long? = null
)
