package app.sell.adapter

import androidx.fragment.app.Fragment
import app.pager.FragmentPageAdapter
import app.flow.SellPostListFragment
import app.util.SharedElementPair
import app.util.bundleOf

class SellDetailPagerAdapter(
    fragment: Fragment,
    val fromPromotion: Boolean
) : FragmentPageAdapter(fragment) {

    override fun getItemCount(): Int {
        // A single page, so createFragment is only asked for position 0 and ignores its argument.
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = SellPostListFragment()
        // Each call builds a new fragment carrying the fromPromotion flag under the
        // "fromPromotion" key.
        fragment.arguments = bundleOf(SharedElementPair("fromPromotion", fromPromotion))
        return fragment
    }
}
