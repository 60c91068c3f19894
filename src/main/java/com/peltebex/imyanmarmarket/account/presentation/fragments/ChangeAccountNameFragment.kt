/*
 * Runs the change-name screen. It inflates the form, shows the signed-in user's data from the
 * shared account ViewModel, and routes text edits and the back and save taps to small callback
 * objects told apart by a number. Results come back as one-shot events from a channel, which an
 * effect handler turns into screen reactions. Both ViewModels are activity-scoped, so their state
 * outlives this screen.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import account.presentation.callbacks.ChangeAccountNameBinder
import account.presentation.callbacks.ChangeAccountNameClickListener
import account.presentation.callbacks.ChangeAccountNameEffectHandler
import account.presentation.callbacks.EditTextWatcher
import app.flow2.FlowExtensions
import app.profile.ChangeAccountEvent
import app.ui.binding.ChangeAccountNameBinding
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.receiveAsFlow

/** Changes the account's name: prefilled from the signed-in user, saved with POST account/update/name. */
class ChangeAccountNameFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. The callbacks reach views through it,
     * so they must not run outside that window.
     */
    var binding: ChangeAccountNameBinding? = null
    val accountViewModel: AccountViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChangeAccountNameBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each login state emitted is handed to a new binder made for this fragment.
        FlowExtensions.observe(viewLifecycleOwner, accountViewModel.loginState) { ChangeAccountNameBinder(this)(it) }
        binding!!.inputEditText.addTextChangedListener(EditTextWatcher(this, 0))
        // The number picks the action: 0 for back and 1 for save. One class serves both buttons.
        binding!!.backButton.setOnClickListener(ChangeAccountNameClickListener(this, 0))
        binding!!.saveButton.setOnClickListener(ChangeAccountNameClickListener(this, 1))
        val effectHandler = ChangeAccountNameEffectHandler(this)
        // receiveAsFlow gives each channel event to a single collector, so an event taken here is
        // not replayed when the view is recreated. Any event that is not a ChangeAccountEvent
        // fails the cast.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.resetEvents.receiveAsFlow()) { effectHandler(it as ChangeAccountEvent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected while the fragment stays in the
        // back stack.
        binding = null
    }
}
