/*
 * Supplies a ViewPager2 with exactly one page, a SellPostListFragment. The fromPromotion flag is
 * passed to that fragment through its arguments bundle.
 */
package app.sell.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter as FragmentPageAdapter
import app.flow.SellPostListFragment
import androidx.core.os.bundleOf

class SellDetailPagerAdapter(
    fragment: Fragment,
    val fromPromotion: Boolean
) : FragmentPageAdapter(fragment) {

    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = SellPostListFragment()
        // A new fragment with fresh arguments is built for each request. The key "fromPromotion"
        // must match the one the list fragment reads.
        fragment.arguments = bundleOf("fromPromotion" to fromPromotion)
        return fragment
    }
}
