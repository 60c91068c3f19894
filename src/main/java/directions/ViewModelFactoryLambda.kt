package directions

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Factory producer for a ViewModel delegate: prefers the owner's default
 *  factory, falls back to the fragment's own. Every [kind] behaves the same. */
class ViewModelFactoryLambda(
    val fragment: Fragment,
    val lazyOwner: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> ViewModelProvider.Factory {
    /**
     * Reading lazyOwner.value here creates the owner if needed; an owner without a default factory
     * falls back to the fragment's.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
