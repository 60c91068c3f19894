/*
 * Shows the forgot-password form, backed by the activity-scoped AuthViewModel. On view creation it
 * hides the activity's bottom navigation and sets the header title. It attaches indexed click
 * listeners to close, submit and back-to-login, and feeds text edits to a watcher. Results arrive
 * on the resetEvents channel, which is drained as a flow into ForgotPasswordStateCollector while
 * the view exists.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import account.presentation.callbacks.EditTextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.databinding.LayoutForgotPasswordBinding
import dagger.hilt.android.AndroidEntryPoint
import app.auth.events.PhoneOrEmailChangedAction
import app.auth.flow.SendCodeHandler
import app.auth.ui.ForgotPasswordClickListener
import app.auth.ui.ForgotPasswordStateCollector
import app.flow2.FlowExtensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ForgotPasswordFragment: Fragment() {
    @JvmField val viewModelDelegate: Lazy<AuthViewModel> = activityViewModels()
    val authViewModel: AuthViewModel by viewModelDelegate

    /**
     * Valid only between onCreateView and onDestroyView; every !! below assumes that.
     */
    var binding: LayoutForgotPasswordBinding? = null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Uses the fragment's own layoutInflater rather than the inflater parameter, and does not
        // attach to container.
        binding = LayoutForgotPasswordBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides activity-level views, and this fragment never restores them.
        requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.GONE

        binding!!.headerBindingLayout.titleView.text = getString(R.string.forgot_password)
        // One listener class serves close, submit and back-to-login, and the integer selects which
        // of these actions runs.
        binding!!.headerBindingLayout.closeButton.setOnClickListener(ForgotPasswordClickListener(this, 1))

        binding!!.button.setOnClickListener(ForgotPasswordClickListener(this, 0))

        binding!!.tvBackToLogin.setOnClickListener(ForgotPasswordClickListener(this, 2))

        // Each edit goes to the forgot-password form (EditTextWatcher kind 3).
        binding!!.inputView.addTextChangedListener(EditTextWatcher(this, 3))

        // Here the collector object is passed directly rather than wrapped in a lambda.
        // receiveAsFlow delivers each reset event to one collector only once.
        FlowExtensions.collectFlow(this, authViewModel.resetEvents.receiveAsFlow(), ForgotPasswordStateCollector(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }
}
