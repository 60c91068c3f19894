/*
 * Writes the sell and buy post counts into the profile header. An exact count of 1 uses the
 * singular format; anything else, including 0, uses the plural format. Nothing happens if the
 * fragment's binding is null.
 */
package account.presentation.callbacks

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment

class ProfileCountsUpdater(private val fragment: ProfileFragment, private val sellCount: Int, private val buyCount: Int) {
    suspend operator fun invoke() {
        fragment.binding?.let { binding ->
            val s = if (sellCount == 1) {
                fragment.getString(R.string.fmt_s_1, 1)
            } else {
                // For example, sellCount = 0 gives fmt_s_1m formatted with 0.
                fragment.getString(R.string.fmt_s_1m, sellCount)
            }
            binding.countView.setText(s)

            val t = if (buyCount == 1) {
                fragment.getString(R.string.fmt_b_1, 1)
            } else {
                fragment.getString(R.string.fmt_b_1m, buyCount)
            }
            binding.subtitleView.setText(t)
        }
    }
}
