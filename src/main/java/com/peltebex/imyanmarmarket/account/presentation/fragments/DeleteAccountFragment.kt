/*
 * Shows the account-deletion screen. It builds a binding from the inflated layout and hides the
 * host activity's bottom navigation bar, app bar and floating button. It then wires the back
 * button, the password field and the action button to callback classes that receive this fragment.
 * Events from the shared AccountViewModel's pendingEvents channel are read as DeleteAccountUiState
 * values and passed to one DeleteAccountStateCollector. The binding exists only between
 * onCreateView and onDestroyView, so any callback that reads binding has to run inside that span.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.ui.binding.DeleteAccountBinding
import app.ui.binding.ToolbarBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import account.presentation.callbacks.DeleteAccountClickListener
import account.presentation.callbacks.DeleteAccountStateCollector
import account.presentation.callbacks.EditTextWatcher
import app.flow2.FlowExtensions
import app.profile.DeleteAccountUiState
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.receiveAsFlow

class DeleteAccountFragment : Fragment() {
    private var _binding: DeleteAccountBinding? = null

    /**
     * Non-null view of _binding. It throws NullPointerException if read before onCreateView sets
     * it or after onDestroyView clears it.
     */
    val binding get() = _binding!!
    /**
     * Both view models come from activityViewModels, so they are scoped to the host activity and
     * are the same instances that other fragments of that activity get.
     */
    val accountViewModel: AccountViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Look up every view of the layout, failing on the first one missing
        val root = layoutInflater.inflate(2131492942, null, false)
        // The toolbar is an included layout, so its back button and title are searched inside it,
        // not inside root.
        val toolbarView = ViewBindings.findChildViewById<View>(root, 2131296336) as View? ?: throw missingView(root, 2131296336)
        val backButton = ViewBindings.findChildViewById<View>(toolbarView, 2131296484) as AppCompatImageButton?
            ?: throw missingView(toolbarView, 2131296484)
        // The title is only checked for presence and is not kept in the binding.
        ViewBindings.findChildViewById<View>(toolbarView, 2131297401) as AppCompatTextView? ?: throw missingView(toolbarView, 2131297401)
        // This cast's result is unused; it only throws ClassCastException if the toolbar root is
        // not a ConstraintLayout.
        toolbarView as ConstraintLayout
        val toolbar = ToolbarBinding(backButton)
        val confirmButton = ViewBindings.findChildViewById<View>(root, 2131296511) as AppCompatButton?
            ?: throw missingView(root, 2131296511)
        val editText = ViewBindings.findChildViewById<View>(root, 2131296765) as TextInputEditText?
            ?: throw missingView(root, 2131296765)
        val inputLayout = ViewBindings.findChildViewById<View>(root, 2131297346) as TextInputLayout?
            ?: throw missingView(root, 2131297346)
        // Like the toolbar title, this text view is checked for presence and then dropped.
        ViewBindings.findChildViewById<View>(root, 2131297499) as AppCompatTextView? ?: throw missingView(root, 2131297499)
        // The root must be a RelativeLayout. It becomes the binding's root and is the view
        // onCreateView returns.
        val layout = root as RelativeLayout
        _binding = DeleteAccountBinding(layout, toolbar, confirmButton, editText, inputLayout)
        return layout
    }

    /**
     * Builds the exception from the id's resource name. getResourceName throws
     * Resources.NotFoundException for an id the resources do not know.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            // Each findViewById result is used as non-null, so every one of these ids must exist
            // in the activity's layout or this throws. Nothing in this fragment makes these views
            // visible again.
            findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.GONE
            findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.GONE
        }

        // The back and action buttons share one listener class and are told apart only by the
        // second argument, 0 or 1.
        binding.toolbar.backButton.setOnClickListener(DeleteAccountClickListener(this, 0))
        // The password enables the button and goes to the form (addressState); the button asks
        // to confirm, then sends the delete.
        binding.passwordInput.addTextChangedListener(EditTextWatcher(this, 1))
        binding.actionButton.setOnClickListener(DeleteAccountClickListener(this, 1))

        // receiveAsFlow consumes each channel event once.
        val stateCollector = DeleteAccountStateCollector(this)
        // The cast throws ClassCastException if the channel ever delivers something other than a
        // DeleteAccountUiState.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.pendingEvents.receiveAsFlow()) { stateCollector(it as DeleteAccountUiState) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view. From here
        // until the next onCreateView, reading binding throws.
        _binding = null
    }
}
