package state

import com.peltebex.imyanmarmarket.sell.domain.model.PromotionPostVO

/** The home screen's promotion (titles and posts) with its loading flag and error message. */
data class PromotionUiState(val data: PromotionPostVO?, val isLoading: Boolean, val errorMsg: String?)
