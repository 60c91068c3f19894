package account.presentation.callbacks

import android.Manifest
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyFavoriteFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountRefreshJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.LoadMyBuyPostsJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.LoadMySellPostsJob
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyPostListFragment
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyRefreshJob
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.presentation.events.BuyListRefreshEvent
import com.peltebex.imyanmarmarket.core.presentation.events.SellListRefreshEvent
import app.flow.SellPostListFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.StoragePermissionAction
import com.peltebex.imyanmarmarket.sell.presentation.fragments.ViewSellProductImageFragment
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellRefreshJob
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The app's kinds of [CallbackDispatcher] whose screens are out of the build, moved here verbatim;
 * each goes back into its CallbackDispatcher callback when its screen comes in.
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


internal fun CallbackDispatcher.pendingRefresh() {
        when (kind) {
            5 -> {
                val fragment = target as SellPostListFragment
                val model: SellViewModel = fragment.sellViewModel
                model.viewModelScope.launch(block = SellRefreshJob(model))
                // Resets to the default filter, where only the sort field is set ("time"), and
                // updates the sort label to match.
                fragment.sellViewModel.setFilter(SellPostListFilterBody(null, null, null, null, null, "time"))
                // binding exists only while the fragment's view does; !! throws if the refresh
                // arrives after the view is gone.
                val binding = fragment.binding!!
                val string = fragment.getString(2131952001)
                binding.tvSort.text = string
                fragment.sharedViewModel.sendSellEvent(SellListRefreshEvent())
            }

            else -> {
                val fragment = target as BuyPostListFragment
                val model: BuyViewModel = fragment.buyViewModel
                model.viewModelScope.launch(block = BuyRefreshJob(model))
                fragment.sharedViewModel.sendBuyEvent(BuyListRefreshEvent())
                fragment.buyViewModel.setFilter(BuyPostListFilterBody(null, "time"))
                val binding = fragment.binding!!
                val string = fragment.getString(2131951999)
                binding.tvSort.text = string
            }
        }
}

internal fun CallbackDispatcher.pendingComplete(task: Task<Any?>) {
        when (kind) {
            11 -> {
                val fragment = target as ChatListFragment
                if (task.isSuccessful) {
                    // Only a successful task updates deviceToken; a failure leaves the previous
                    // value.
                    fragment.deviceToken = task.result as String
                }
            }

        }
}
