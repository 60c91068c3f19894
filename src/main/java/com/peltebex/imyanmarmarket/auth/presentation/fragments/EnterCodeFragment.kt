/*
 * Screen where the user enters a code during password reset. It uses the activity-scoped
 * AuthViewModel, so it shares one instance and its state with the other fragments of the same
 * activity. On view creation it hides the activity's bottom navigation and bolds the address from
 * resetFormState in the caption. It then wires indexed click listeners and a text watcher, and
 * collects passwordEvents for as long as the view lives.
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
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.databinding.LayoutEnterCodeBinding
import dagger.hilt.android.AndroidEntryPoint
import app.auth.events.CodeChanged
import app.auth.ui.AuthResultCollector
import app.auth.ui.EnterCodeClickListener
import app.auth.ui.PhoneHighlightCollector
import app.flow2.FlowExtensions
import kotlinx.coroutines.flow.receiveAsFlow

@AndroidEntryPoint
class EnterCodeFragment: Fragment() {
    /**
     * The instance belongs to the activity, so it outlives this fragment's view and survives
     * navigation between the auth fragments.
     */
    val viewModel: AuthViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; every !! below relies on that window.
     */
    var binding: LayoutEnterCodeBinding?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root itself.
        binding = LayoutEnterCodeBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views are in the activity layout, so hiding them affects the whole activity, and
        // this fragment never shows them again.
        requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.GONE

        // The caption names the address the code went to, in bold.
        FlowExtensions.observe(this, viewModel.resetFormState) {
            PhoneHighlightCollector(this).invoke(it)
        }

        binding!!.headerBindingLayout.titleView.setText(R.string.text_enter_code)
        // Close, submit and clear share one listener class, told apart by the integer passed as
        // the second argument.
        binding!!.headerBindingLayout.closeButton.setOnClickListener(EnterCodeClickListener(this, 2))
        binding!!.button.setOnClickListener(EnterCodeClickListener(this, 0))
        binding!!.clearButton.setOnClickListener(EnterCodeClickListener(this, 1))

        // Each edit goes to the code form (EditTextWatcher kind 2).
        binding!!.inputView.addTextChangedListener(EditTextWatcher(this, 2))

        // Built once outside the lambda so every emitted result goes to the same collector
        // instance.
        val authResultCollector = AuthResultCollector(this)
        // receiveAsFlow hands each channel element to a single collector, so each event is
        // consumed once rather than replayed.
        FlowExtensions.collectFlow(this, viewModel.passwordEvents.receiveAsFlow()) { result ->
            authResultCollector.invoke(result)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance stays alive.
        binding = null
    }
}
