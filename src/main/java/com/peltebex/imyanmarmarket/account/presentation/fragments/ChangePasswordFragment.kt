/*
 * Runs the change-password screen. Its three password fields each report edits through a watcher
 * tagged with that field's number. Back and save share one click class told apart the same way.
 * Outcomes arrive as one-shot events on the account ViewModel's channel, and a collector turns
 * them into screen reactions. Both ViewModels are activity-scoped, so what they hold is shared
 * with the other account screens.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import account.presentation.callbacks.ChangePasswordClickListener
import account.presentation.callbacks.ChangePasswordCollector
import account.presentation.callbacks.ChangePasswordTextWatcher
import app.flow2.FlowExtensions
import app.profile.ChangePasswordEvent
import app.ui.binding.ChangePasswordFormBinding
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.receiveAsFlow

/** Changes the password (old, new, confirmation), saved with POST account/update/password. */
class ChangePasswordFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; watchers and listeners read views through
     * it only while the view exists.
     */
    var binding: ChangePasswordFormBinding? = null
    val accountViewModel: AccountViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChangePasswordFormBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Watcher numbers name the field: 0 for old, 1 for new, 2 for confirmation. A wrong number
        // would report an edit under another field.
        binding!!.oldPasswordEdit.addTextChangedListener(ChangePasswordTextWatcher(this, 0))
        binding!!.passwordEdit.addTextChangedListener(ChangePasswordTextWatcher(this, 1))
        binding!!.confirmPasswordEdit.addTextChangedListener(ChangePasswordTextWatcher(this, 2))
        // 0 is back and 1 is save, matching the tags the click class expects.
        binding!!.backButton.setOnClickListener(ChangePasswordClickListener(this, 0))
        binding!!.saveButton.setOnClickListener(ChangePasswordClickListener(this, 1))
        val eventCollector = ChangePasswordCollector(this)
        // Each event is delivered once to this collector and not replayed after the view is
        // recreated. An event of any type other than ChangePasswordEvent fails the cast.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.contactEvents.receiveAsFlow()) { eventCollector(it as ChangePasswordEvent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding frees the old view tree while the fragment may stay in the back
        // stack.
        binding = null
    }
}
