/*
 * Returns one of the activity's view model store, creation extras or factory, the fragment's
 * arguments, or the fragment itself, chosen by index. For example, index 9 yields the creation
 * extras, and any unlisted index also yields the creation extras.
 */
package app.auth.ui

import androidx.fragment.app.Fragment

internal class FragmentViewModelLambda(
    private val fragment: Fragment,
    private val index: Int,
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any = when (index) {
        0, 3, 8, 11, 14, 19, 22, 25, 28 -> fragment.requireActivity().viewModelStore
        1, 4, 9, 12, 15, 20, 23, 26 -> fragment.requireActivity().defaultViewModelCreationExtras
        2, 5, 10, 13, 16, 21, 24, 27 -> fragment.requireActivity().defaultViewModelProviderFactory
        6, 17 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        7, 18 -> fragment
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
