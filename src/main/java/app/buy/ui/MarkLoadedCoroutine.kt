/*
 * Sets the fragment's initialDataLoaded flag; nothing else changes.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment

suspend fun markLoaded(fragment: BuyDetailFragment) {
    fragment.initialDataLoaded = true
}
