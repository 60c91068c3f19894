/*
 * One lambda class serves several lazy properties, and the selector decides what invoke returns.
 */
package chat.coroutines

import androidx.fragment.app.Fragment

/**
 * Lazy-property supplier for activityViewModels owner/extras/factory
 * and fragment arguments.
 */
internal class FragmentViewModelSupplier(
    private val fragment: Fragment,
    private val selector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        // Selectors come in groups of three: view model store, creation extras, then factory, all
        // from the host activity.
        0, 3, 6, 9 -> fragment.requireActivity().viewModelStore
        1, 4, 7, 10 -> fragment.requireActivity().defaultViewModelCreationExtras
        2, 5, 8, 11 -> fragment.requireActivity().defaultViewModelProviderFactory
        // Selector 12 requires arguments, and any other value returns the fragment itself.
        12 -> fragment.arguments ?: throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
        else -> fragment
    }
}
