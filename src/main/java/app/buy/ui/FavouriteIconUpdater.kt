/*
 * Sets the favourite button icon from a favourite state: a status of exactly 1 shows the
 * favourited icon, and any other or null status shows the other icon.
 */
package app.buy.ui

import app.formstate.FavouriteState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

class FavouriteIconUpdater(private val btnFavourite: android.widget.ImageView) {
    suspend operator fun invoke(state: FavouriteState) {
        val isFav = state.favourite?.status
        btnFavourite.setImageResource(
            if (isFav == 1) R.drawable.favourited else R.drawable.not_favourited
        )
    }
}
