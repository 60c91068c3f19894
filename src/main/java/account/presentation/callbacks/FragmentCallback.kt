/*
 * Adapts a two-argument callback to one of several fragment actions chosen by caseIndex, and casts
 * target to the fragment type that case expects. Index 0 reads two numbers and runs
 * ProfileCountsUpdater with them on the main dispatcher. Index 2 stores a WebView geolocation
 * permission callback and its origin on a ChatBoxFragment. A wrong target or argument type fails
 * with a ClassCastException.
 */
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

class FragmentCallback(private val target: Any, private val caseIndex: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.caseIndex) {
            0 -> {
                val fragment = this.target as ProfileFragment
                val firstValue = (p1 as Number).toInt()
                val secondValue = (p2 as Number).toInt()
                // A fresh scope on Dispatchers.Main means invoke returns before the updater runs.
                CoroutineScope(Dispatchers.Main).launch { ProfileCountsUpdater (fragment, firstValue, secondValue).invoke () }

            }
            2 ->{
                val geolocationCallback  = p1 as GeolocationPermissions.Callback
                val origin  = p2 as String
                val fragment = target as ChatBoxFragment
                // Nothing answers the permission request here; the callback and the origin are
                // only stored on the fragment.
                fragment.geolocationCallback = geolocationCallback
                fragment.geolocationOrigin = origin
            }
            1 -> TODO("kind $caseIndex waits in FragmentCallbackPending.kt")
            else -> TODO("kind $caseIndex is androidx.paging's HintHandler, kept in FragmentCallbackLibrary.kt")
        }
    }
}
