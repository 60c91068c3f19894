/*
 * Supplies a profile screen's two pages, PostsProfileFragment first and ProfileFragment2 second,
 * both given the user id under the "USER_ID" argument key.
 */
package app.adapter2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import account.presentation.callbacks.ProfileFragment2
import com.peltebex.imyanmarmarket.account.presentation.fragments.PostsProfileFragment

class ProfilePagerAdapter(
    fragment: Fragment,
    userId: Int
) : FragmentStateAdapter(fragment) {

    /**
     * Kept as argument templates and to fix the page count at two; createFragment never returns
     * these instances.
     */
    val fragments = listOf(
        PostsProfileFragment().apply {
            arguments = Bundle().apply {
                putInt("USER_ID", userId)
            }
        },
        ProfileFragment2().apply {
            arguments = Bundle().apply {
                putInt("USER_ID", userId)
            }
        }
    )

    override fun getItemCount() = fragments.size

    /**
     * Returns a new fragment for the position, with a copy of the prebuilt instance's arguments.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PostsProfileFragment()
        else -> ProfileFragment2()
    }.apply { arguments = fragments[position].arguments?.let { Bundle(it) } }
}
