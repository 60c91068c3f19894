package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.ui.binding.SearchInputBinding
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
import com.bumptech.glide.d_2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import extensions.launchCoroutines
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Confirmation screen for account deletion. Both view models are scoped to the host activity, so
 * their state outlives this fragment's view.
 */
class DeleteAccountFragment : Fragment() {
    private var _binding: SearchInputBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Look up every view of the layout, failing on the first one missing
        val root = layoutInflater.inflate(2131492942, null, false)
        // A null lookup throws with the resource name of the missing ID, so a layout mismatch
        // fails right here.
        val toolbarView = d_2.o(root, 2131296336) as View? ?: throw missingView(root, 2131296336)
        val backButton = d_2.o(toolbarView, 2131296484) as AppCompatImageButton?
            ?: throw missingView(toolbarView, 2131296484)
        // The result is unused. This only checks that the title view exists.
        d_2.o(toolbarView, 2131297401) as AppCompatTextView? ?: throw missingView(toolbarView, 2131297401)
        // Asserts the toolbar root's type. A different layout root fails here with
        // ClassCastException.
        toolbarView as ConstraintLayout
        val toolbar = ToolbarBinding(backButton)
        val confirmButton = d_2.o(root, 2131296511) as AppCompatButton?
            ?: throw missingView(root, 2131296511)
        val editText = d_2.o(root, 2131296765) as TextInputEditText?
            ?: throw missingView(root, 2131296765)
        val inputLayout = d_2.o(root, 2131297346) as TextInputLayout?
            ?: throw missingView(root, 2131297346)
        d_2.o(root, 2131297499) as AppCompatTextView? ?: throw missingView(root, 2131297499)
        val layout = root as RelativeLayout
        _binding = SearchInputBinding(layout, toolbar, confirmButton, editText, inputLayout, 2)
        return layout
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            // These IDs must exist in the host activity's layout, or this fails on a null view.
            findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility = View.GONE
            findViewById<BottomAppBar>(R.id.bottomAppBar).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.createFAB).visibility = View.GONE
        }

        (binding.toolbar as ToolbarBinding).backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        (binding.confirmButton as AppCompatButton).setOnClickListener {
            // The outcome comes back later as an event on pendingEvents, handled below.
            accountViewModel.deleteAccount()
        }

        (binding.editText as TextInputEditText).addTextChangedListener {
            (binding.confirmButton as AppCompatButton).isEnabled = !it.isNullOrEmpty()
        }

        // receiveAsFlow consumes each channel event once. A result is handled by a single
        // collector and is never replayed to a later one.
        launchCoroutines(accountViewModel.pendingEvents.receiveAsFlow()) { event ->
            when (event) {
                is UIEvent.AccountDeleted.Success -> {
                    if (isAdded && view != null) {
                        findNavController().navigateUp()
                    }
                }

                is UIEvent.AccountDeleted.Error -> {
                    // An event can arrive after the fragment is detached, when requireContext
                    // would throw.
                    if (isAdded) {
                        Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }
}
