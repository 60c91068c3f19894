/*
 * Switches the account screen between two fixed layouts based on an item count by setting the
 * visibility of six views in the fragment binding. As a suspend operator taking one value, it can
 * serve as a flow collector callback.
 */
package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment

class AccountLoadingToggle(val fragment: AccountFragment) {
    @Suppress("unused")
    suspend operator fun invoke(itemCount: Int) {
        // The fragment's binding must exist when this runs; a null binding throws here, so it may
        // only run while the view is alive.
        val binding = fragment.binding!!
        // Show the empty state when there are no items, the content otherwise
        if (itemCount == 0) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.closeButton.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
            binding.actionButton.visibility = View.VISIBLE
            binding.itemsList.visibility = View.GONE
            binding.avatarCard.visibility = View.VISIBLE
        } else {
            // Any nonzero count, including a negative one, takes this branch, which is the exact
            // inverse of the zero branch for all six views.
            binding.contentLayout.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE
            binding.itemsList.visibility = View.VISIBLE
            binding.avatarCard.visibility = View.GONE
        }
    }
}
