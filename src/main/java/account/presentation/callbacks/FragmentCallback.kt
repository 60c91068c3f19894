package account.presentation.callbacks

import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatBoxFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import u0.L_2
import u0.N_2
import u0.V_2
import u0.Z1_2

/**
 * caseIndex picks the branch and fixes what target, p1 and p2 must be; a wrong type throws
 * ClassCastException.
 */
class FragmentCallback(private val target: Any, private val caseIndex: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.caseIndex) {
            0 -> {
                val fragment = this.target as ProfileFragment
                // Any Number type is accepted; fractions are truncated by toInt.
                val firstValue = (p1 as Number).toInt()
                val secondValue = (p2 as Number).toInt()
                // The scope is created here on the main dispatcher, not tied to the fragment
                // lifecycle.
                CoroutineScope(Dispatchers.Main).launch { ProfileLoadCoroutine (fragment, firstValue, secondValue).invoke () }

            }
            1 -> {
                val requestKey = p1 as String
                val bundle = p2 as Bundle
                // getInt yields 0 when the key is absent, so the pager falls back to the first
                // page.
                val currentPhotoIndex = bundle.getInt("currentPhotoIndex")
                val fragment = target as SellDetailFragment
                // The view binding must still exist; after the view is destroyed this throws.
                val binding = fragment.binding!!
                val photoViewPager = binding.photoViewPager
                // false jumps to the page without a scroll animation.
                photoViewPager.setCurrentItem(currentPhotoIndex, false)
                val nsvSellDetail = binding.nsvSellDetail
                nsvSellDetail.visibility = View.VISIBLE
                val clBottomSectionSellDetail = binding.clBottomSectionSellDetail
                clBottomSectionSellDetail.visibility = View.VISIBLE
                val rlLoadingSellDetail = binding.rlLoadingSellDetail
                rlLoadingSellDetail.visibility = View.GONE
                val shimmerLayout = binding.shimmerLayout
                shimmerLayout.b()
                binding.shimmerLayout.visibility = View.GONE
            }
            2 ->{
                val geolocationCallback  = p1 as GeolocationPermissions.Callback
                val origin  = p2 as String
                val fragment = target as ChatBoxFragment
                fragment.geolocationCallback = geolocationCallback
                fragment.mediaPath = origin
            }
            else -> {
                // Store the hint where it takes priority over the pending one and emit it
                val p1Hint = p1 as N_2
                val p2Hint = p2 as N_2
                val pageEvent = this.target as Z1_2
                // The event is checked against each hint on its own, PREPEND for p1 and APPEND for
                // p2, so it may replace both, one or neither.
                if (L_2.b(pageEvent, p1Hint.a, V_2.PREPEND)) {
                    p1Hint.a = pageEvent
                    p1Hint.b.tryEmit(pageEvent)
                }
                if (L_2.b(pageEvent, p2Hint.a, V_2.APPEND)) {
                    p2Hint.a = pageEvent
                    p2Hint.b.tryEmit(pageEvent)
                }
            }
        }
    }
}
