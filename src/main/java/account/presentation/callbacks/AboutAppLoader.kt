/*
 * Posts the about-app dialog (ActionRunnable kind 0) to the UI thread when invoked; nothing
 * happens if the fragment has no activity.
 */
package account.presentation.callbacks

import com.peltebex.imyanmarmarket.account.presentation.fragments.AboutAppFragment
import kotlinx.coroutines.CoroutineScope

class AboutAppLoader(
    val fragment: AboutAppFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.activity?.runOnUiThread(ActionRunnable(fragment, 0))
    }
}
