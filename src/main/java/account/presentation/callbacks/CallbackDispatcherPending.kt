package account.presentation.callbacks

import android.Manifest
import android.util.Log
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountRefreshJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.LoadMyBuyPostsJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.LoadMySellPostsJob
import com.peltebex.imyanmarmarket.sell.presentation.fragments.StoragePermissionAction
import com.peltebex.imyanmarmarket.sell.presentation.fragments.ViewSellProductImageFragment
// The names kinds 5 and 7 (the sell and buy list refresh, now in CallbackDispatcher) used, which
// exist nowhere; their steps there use the app's list pages and view models.
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyPostListFragment
import com.peltebex.imyanmarmarket.core.presentation.events.BuyListRefreshEvent
import com.peltebex.imyanmarmarket.core.presentation.events.SellListRefreshEvent
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyRefreshJob
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellRefreshJob

/**
 * CallbackDispatcher's storage permission result, moved here verbatim: the image viewer
 * (ViewSellProductImageFragment) is in the build, but asks for no storage permission (saving needs
 * none on API 29+), and the members this calls (onStoragePermissionDenied/Granted,
 * StoragePermissionAction) exist nowhere. It goes back into onActivityResult with that path.
 */
    /**
     * Storage permission result: proceeds only when every permission was granted.
     */
internal fun CallbackDispatcher.pendingPermissionResult(o: Any?) {
        // Each entry maps a permission to its grant flag. The first false entry decides the
        // outcome and returns, so the grant path runs only when no entry is false. An empty map
        // also counts as granted.
        val results = o as Map<*, *>
        val f: ViewSellProductImageFragment = target as ViewSellProductImageFragment
        for (result in results.entries) {
            if (!(result.value as Boolean)) {
                // The action kind is chosen from the rationale check on WRITE_EXTERNAL_STORAGE
                // alone, whichever permission was actually denied: 0 when a rationale should be
                // shown, 1 otherwise.
                f.onStoragePermissionDenied(
                    if (f.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        StoragePermissionAction(f, 0)
                    } else {
                        StoragePermissionAction(f, 1)
                    }
                )
                return
            }
        }

        f.onStoragePermissionGranted()
    }
