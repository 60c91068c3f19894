/*
 * Returns, by a fixed selector number, one value that view-model lookup or argument access needs
 * from a fragment: the host activity's ViewModelStore, default factory or default creation extras,
 * the fragment itself, or its arguments bundle. The activity values repeat in store, extras,
 * factory order, with the fragment itself at 5, 18 and 19.
 */
package account.presentation.callbacks

import androidx.fragment.app.Fragment

/**
 * Implements a plain function type, so an instance fits wherever a () -> Any? is expected; callers
 * must cast the result to what their selector returns.
 */
class FragmentLazyProvider(private val fragment: Fragment, private val selector: Int) : (() -> Any?) {

    override fun invoke(): Any? {
        return when (selector) {
            // Selector 0 matches 4; every activity-backed case calls requireActivity, which throws
            // IllegalStateException when the fragment is not attached.
            0  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            // Selector 1 and any unlisted selector, such as 29 or -1, return the arguments bundle
            // and throw if it is null.
            1  -> { fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments") }
            2   -> { fragment.requireActivity().viewModelStore }
            3  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            4  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            5  -> { fragment }
            6   -> { fragment.requireActivity().viewModelStore }
            7  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            8  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            9   -> { fragment.requireActivity().viewModelStore }
            10  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            11  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            12   -> { fragment.requireActivity().viewModelStore }
            13  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            14  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            15   -> { fragment.requireActivity().viewModelStore }
            16  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            17  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            18  -> { fragment }
            19  -> { fragment }
            20   -> { fragment.requireActivity().viewModelStore }
            21  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            22  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            23   -> { fragment.requireActivity().viewModelStore }
            24  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            25  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            26   -> { fragment.requireActivity().viewModelStore }
            27  -> { fragment.requireActivity().defaultViewModelCreationExtras }
            28  -> { fragment.requireActivity().defaultViewModelProviderFactory }
            else -> { fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments") }
        }
    }
}
