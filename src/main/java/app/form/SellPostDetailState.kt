/*
 * State for a sell-post detail; the defaults start as loading, with no detail and no error.
 */
package app.form

import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO

data class SellPostDetailState(
    val sellPostDetail:SellDetailVO? = null,
    val isLoading :Boolean = true,
    val isError:Boolean = false
)
