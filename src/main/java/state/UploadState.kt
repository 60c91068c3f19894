package state

import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** The home screen's upload state: the categories it loaded (the search filter lists them). */
data class UploadState(val categories: List<CategoryVO>? = null)
