/*
 * Plays the splash screen: onCreateView inflates the binding, and onViewCreated hides the host's
 * bottom navigation, bar and create-post button, then hands the motion layout to
 * SplashTransitionListener. The binding exists only from onCreateView until onDestroyView clears
 * it.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.auth.ui.SplashTransitionListener
import viewbinding.SplashBinding

/**
 * Entry screen of the app.
 *
 * Hides the main navigation and plays the splash motion animation; the attached
 * transition listener handles what happens when the animation changes state.
 */
@AndroidEntryPoint
class SplashFragment : Fragment() {

    // SplashTransitionListener reads the view models through these delegates.
    @JvmField val coreViewModelDelegate: Lazy<CoreViewModel> = activityViewModels()
    /**
     * Both delegates are activity-scoped, so each resolves to the instance held by the host
     * activity and shared with its other fragments.
     */
    @JvmField val accountViewModelDelegate: Lazy<AccountViewModel> = activityViewModels()
    /**
     * Delegating to the public Lazy makes this property and SplashTransitionListener resolve one
     * and the same instance on first access.
     */
    private val coreViewModel: CoreViewModel by coreViewModelDelegate
    private val accountViewModel: AccountViewModel by accountViewModelDelegate

    private var _binding: SplashBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val splashBinding = SplashBinding.inflate(layoutInflater)
        _binding = splashBinding
        return splashBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the host activity's bottom navigation during the splash.
        val activity = requireActivity()
        // The host layout must hold all three views, since a failed lookup makes the visibility
        // assignment below fail.
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomNavAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val createPostFab = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)
        bottomNavigation.visibility = View.GONE
        bottomNavAppBar.visibility = View.GONE
        createPostFab.visibility = View.GONE

        val splashMotionLayout = binding.motionLayout
        // The listener gets the fragment itself, so it can reach the delegates above.
        splashMotionLayout.addTransitionListener(SplashTransitionListener(this))

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference lets the destroyed view hierarchy be garbage collected while the
        // fragment lives on.
        _binding = null
    }

}
