package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment

class AccountLoadingToggle(val fragment: AccountFragment) {
    @Suppress("unused")
    suspend operator fun invoke(itemCount: Int) {
        // Only an itemCount of exactly 0 selects the empty state; any other value, even a negative
        // one, shows the content.
        val binding = fragment.binding!!
        // Show the empty state when there are no items, the content otherwise
        if (itemCount == 0) {
            // Both branches set the same six views to opposite visibility, so add any new view to
            // both.
            binding.emptyStateImage.visibility = View.VISIBLE
            binding.contentTitle.visibility = View.GONE
            binding.contentAction.visibility = View.GONE
            binding.emptyStateText.visibility = View.VISIBLE
            binding.rvContent.visibility = View.GONE
            binding.emptyStateAction.visibility = View.VISIBLE
        } else {
            binding.emptyStateImage.visibility = View.GONE
            binding.contentTitle.visibility = View.VISIBLE
            binding.contentAction.visibility = View.VISIBLE
            binding.emptyStateText.visibility = View.GONE
            binding.rvContent.visibility = View.VISIBLE
            binding.emptyStateAction.visibility = View.GONE
        }
    }
}
