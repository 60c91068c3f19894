/*
 * Serves as a ViewPager2 page-change callback that either syncs the sell product image screen to
 * the selected page or fans each event out to a list of callbacks. Types other than 0 and 3 ignore
 * every event, and type 0 reacts only to page selection.
 */
package app.flow

import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.core.os.bundleOf
import com.peltebex.imyanmarmarket.sell.presentation.fragments.ViewSellProductImageFragment
import java.util.ConcurrentModificationException

/**
 * Type decides what callbacks is cast to: 0 the fragment, 3 a callback list. (Kinds 1 and 2, the
 * dots indicator's and a pager's own callbacks, are library code no app code reaches.) A mismatched
 * pair throws ClassCastException on the first event that type handles.
 */
class ViewSellImagePageCallback(
    private val callbacks: Any,
    private val type: Int,
) : ViewPager2.OnPageChangeCallback() {

    // Type 3 forwards every event to a list of callbacks
    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 3)

    override fun onPageSelected(position: Int) {
        when (type) {
            0 -> {
                val fragment = callbacks as ViewSellProductImageFragment
                // The selected index is first published as a fragment result under
                // CurrentViewPagerIndex, with the key currentPhotoIndex.
                fragment.setFragmentResult(
                    "CurrentViewPagerIndex",
                    bundleOf("currentPhotoIndex" to position),
                )
                // The adapter's selection, then the thumbnail list's scroll, then the pager's item
                // are moved to the same position. Passing false to setCurrentItem sets the page
                // without a smooth scroll.
                fragment.mSellProductImageListAdapter.setSelectedPosition(position)
                (fragment.binding!!.thumbnailList as RecyclerView).scrollToPosition(position)
                (fragment.binding!!.viewPagerSellProductImage as ViewPager2).setCurrentItem(position, false)
            }
            3 -> {
                try {
                    // Listeners run in list order. If the list changes during iteration, the
                    // iterator's ConcurrentModificationException is rethrown as
                    // IllegalStateException.
                    for (listener in callbacks as ArrayList<ViewPager2.OnPageChangeCallback>) listener.onPageSelected(position)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (type) {
            3 -> {
                try {
                    // Scroll offsets are forwarded unchanged to each listener in order.
                    for (listener in callbacks as ArrayList<ViewPager2.OnPageChangeCallback>) listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (type) {
            3 -> {
                try {
                    // The scroll state is forwarded the same way, with the same rule against
                    // changing the list during dispatch.
                    for (listener in callbacks as ArrayList<ViewPager2.OnPageChangeCallback>) listener.onPageScrollStateChanged(state)
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

}
