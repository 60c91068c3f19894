/*
 * Returns either the ViewModelStore or the default CreationExtras of an owner held behind a Lazy,
 * the two values a ViewModelProvider lookup needs alongside a factory. Which one it returns
 * depends only on switchId: ids 0 through 18 alternate between store and extras, and any other id,
 * including larger even ones such as 20, falls to else and yields extras. The lazy is read on
 * every call, so the owner is resolved only when invoke first runs.
 */
package directions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Even switchIds yield the owner's ViewModelStore, odd ones its default creation extras.
class ViewModelStoreFunction : () -> Any {

    /**
     * Typed Lazy<*>, so the value is checked only at the cast inside invoke, and anything other
     * than a ViewModelStoreOwner throws ClassCastException there.
     */
    val owner: Lazy<*>
    val switchId: Int
    constructor(owner: Lazy<*>, switchId: Int) {
        this.owner = owner
        this.switchId = switchId
    }
    /**
     * Each branch reads owner.value, so the first invoke runs the lazy's initializer and later
     * calls reuse the same owner.
     */
    override fun invoke(): Any {
        when (this.switchId) {
            0 -> {
                // Store branch: returns the owner's own ViewModelStore, so ViewModels created
                // through it live as long as that owner.
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            1 -> {
                // Extras branch: the safe cast yields null when the owner does not implement
                // HasDefaultViewModelProviderFactory, and the elvis operator then returns
                // CreationExtras.Empty.
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            2 -> {
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            3 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            4 -> {
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            5 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            6 -> {
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            7 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            8 -> {
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            9 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            10 -> {
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            11 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            12 -> {
                return (this.owner.value as ViewModelStoreOwner).viewModelStore
            }
            13 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            14 -> {
                return (this.owner.value as ViewModelStoreOwner).viewModelStore
            }
            15 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            16 -> {
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            17 -> {
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
            18 -> {
                return (this.owner.value as ViewModelStoreOwner).viewModelStore
            }
            else -> {
                // Any id not listed, whether negative or above 18, returns the owner's default
                // extras, or CreationExtras.Empty.
                return (owner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
