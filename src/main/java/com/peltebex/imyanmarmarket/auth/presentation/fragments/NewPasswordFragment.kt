/*
 * Shows the new-password screen with the same lifecycle as the login screen: the binding is
 * created in onCreateView and cleared in onDestroyView, the activity's bottom navigation is
 * hidden, and each control gets a listener instance told apart by an integer. Edits to both
 * password fields reach the activity-scoped AuthViewModel, whose change events are collected while
 * the view lives.
 */
package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentNewPasswordBinding
import app.auth.ui.NewPasswordClickListener
import app.auth.ui.NewPasswordEventCollector
import app.auth.ui.NewPasswordTextWatcher
import app.flow2.FlowExtensions
import kotlinx.coroutines.flow.receiveAsFlow

@AndroidEntryPoint
class NewPasswordFragment : Fragment() {
    val viewModel: AuthViewModel by activityViewModels()

    var binding: FragmentNewPasswordBinding?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and no parent, so the root gets no
        // container layout params at inflation.
        binding = FragmentNewPasswordBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv).visibility =
            View.GONE

        binding!!.submitButton.setOnClickListener(NewPasswordClickListener(this, 0))

        binding!!.header.titleView.setText(R.string.new_password_title)
        binding!!.header.closeButton.setOnClickListener(NewPasswordClickListener(this, 1))

        // Each edit goes to the new-password form, which also drops that field's error.
        binding!!.newPasswordInput.addTextChangedListener(NewPasswordTextWatcher(this, 0))

        binding!!.confirmInput.addTextChangedListener(NewPasswordTextWatcher(this, 1))

        // changeEvents is received as a flow, so each event reaches one collector and is consumed
        // once, not replayed when the view is recreated.
        FlowExtensions.collectFlow(this, viewModel.changeEvents.receiveAsFlow(), NewPasswordEventCollector(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view hierarchy be freed while the fragment sits on
        // the back stack; the !! accesses above assume onViewCreated runs before this.
        binding = null
    }
}
