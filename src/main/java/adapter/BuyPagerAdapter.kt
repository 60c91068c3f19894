package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.buy.ui.BuyPostFragment

/** The Buy tab's pager: one page, the list of buy posts. */
class BuyPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = BuyPostFragment()
}
