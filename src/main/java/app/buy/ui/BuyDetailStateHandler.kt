/*
 * Renders a sell-detail state on the buy detail screen. While loading, the content and bottom
 * sections are hidden and the loading animation plays. Otherwise the buy button, contact text and
 * seller image get click listeners bound to the current post, and the post is loaded in a
 * coroutine. The favourite icon is refreshed for every state.
 */
package app.buy.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.state.SellDetailState
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import kotlinx.coroutines.launch

class BuyDetailStateHandler (private val fragment: BuyDetailFragment) {

    suspend operator fun invoke(state: SellDetailState) {

        val sellPost = state.sellDetail

        when {
            state.isLoading -> {
                fragment.binding.cdlBuyDetail.visibility = View.GONE
                fragment.binding.clBottomSectionBuyDetail.visibility = View.GONE
                fragment.binding.rlLoadingBuyDetail.visibility = View.VISIBLE
                fragment.binding.lottieLoading.playAnimation()
            }

            else -> {

                fragment.binding.buyButton.setOnClickListener(BuyDetailClickListener(fragment, sellPost, 1))

                // Tied to the view lifecycle, so loading stops when the view is destroyed; invoke
                // returns without waiting for it.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    BuyDetailLoader(fragment, sellPost)()
                }

                fragment.binding.tvContact.setOnClickListener(BuyDetailClickListener(fragment, sellPost, 2))
                fragment.binding.ivSeller.setOnClickListener(BuyDetailClickListener(fragment, sellPost, 0))
            }
        }

        // A null post or null flag shows the not-favourited icon.
        val isFav = sellPost?.isFavourited
        fragment.binding.favouriteBinding.btnFavourite.setImageResource(
            if (isFav == true) R.drawable.favourited else R.drawable.not_favourited
        )
    }
}
