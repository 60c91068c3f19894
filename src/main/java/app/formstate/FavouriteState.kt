/*
 * Combines nullable favourite data with loading and error flags and an optional error message.
 */
package app.formstate

import com.peltebex.imyanmarmarket.core.domain.model.FavouriteDataVO

data class FavouriteState(
    val favourite: FavouriteDataVO?,
    val isLoading: Boolean,
    val isError: Boolean,
    val errorMsg: String?,
)
