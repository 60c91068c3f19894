/*
 * Shows the login screen. It inflates a view binding, hides the activity's bottom navigation, bar
 * and floating button, and gives each control its own instance of one listener class, told apart
 * by an integer. Text edits feed the activity-scoped AuthViewModel, and the fragment collects that
 * view model's login events while its view exists.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentLoginBinding
import app.flow2.FlowExtensions
import kotlinx.coroutines.flow.receiveAsFlow
import app.auth.ui.LoginClickListener
import app.auth.ui.LoginEventCollector
import app.auth.ui.LoginFragmentArgs
import app.auth.ui.LoginTextWatcher

@AndroidEntryPoint
class LoginFragment : Fragment() {
    /**
     * Scoped to the host activity, so the same AuthViewModel instance and its form state are
     * shared with the other auth fragments shown there.
     */
    val viewModel: AuthViewModel by activityViewModels()
    var binding: FragmentLoginBinding? = null
    val navArgs = navArgs<LoginFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // These ids must exist in the activity's layout, because a missing view would make the
        // visibility assignment throw; nothing here makes these views visible again.
        requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.GONE

        binding!!.header.titleView.setText(R.string.login_title)
        binding!!.header.closeButton.setOnClickListener(LoginClickListener(this, 3))

        binding!!.loginButton.setOnClickListener(LoginClickListener(this, 0))

        binding!!.forgotPasswordText.setOnClickListener(LoginClickListener(this, 2))

        binding!!.registerText.setOnClickListener(LoginClickListener(this, 1))

        // Each edit goes to the view model's login form, which also drops that field's error.
        binding!!.usernameInput.addTextChangedListener(LoginTextWatcher(this, 0))

        binding!!.passwordInput.addTextChangedListener(LoginTextWatcher(this, 1))

        // With receiveAsFlow each event goes to only one collector, so it is handled once and not
        // replayed when the view is recreated.
        FlowExtensions.collectFlow(this, viewModel.loginEvents.receiveAsFlow(), LoginEventCollector(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
