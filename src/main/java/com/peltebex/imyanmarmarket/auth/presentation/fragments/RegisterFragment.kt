package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RegisterFormBinding
import app.auth.ui.RegisterFragmentArgs
import app.forms.CheckedChangeListener
import app.auth.events.EmailChanged
import app.auth.events.FullNameChanged
import app.auth.events.PasswordChangedState
import app.auth.events.PasswordConfirmationChanged
import app.auth.events.PhoneNumberChanged
import app.auth.ui.RegisterClickListener
import app.auth.ui.RegisterStateCollector
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import app.signup.SignupEvent
import kotlinx.coroutines.flow.receiveAsFlow

@AndroidEntryPoint
class RegisterFragment : Fragment() {

    /**
     * Scoped to this fragment, so each back stack entry gets its own instance; the account model
     * below is shared with the host activity.
     */
    val authViewModel: AuthViewModel by viewModels()
    val accountViewModel: AccountViewModel by activityViewModels()
    val args: RegisterFragmentArgs by navArgs()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    private var _binding: RegisterFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException, so listeners and collectors must not outlive the view.
     */
    val binding get() = _binding!!

    /**
     * Inflates the register layout with the fragment's own layout inflater.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is passed, so the root is not attached here; the fragment manager attaches the
        // returned view.
        val registerBinding = RegisterFormBinding.inflate(layoutInflater)
        _binding = registerBinding
        return registerBinding.root
    }

    /**
     * Sets up header title, attaches click listeners, and registers text watchers for input fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the host activity's bottom navigation while registering.
        val activity = requireActivity()
        // Assumes the host layout contains all three ids. findViewById returns null otherwise and
        // the visibility assignment throws.
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomNavAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val createPostFab = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)
        bottomNavigation.visibility = View.GONE
        bottomNavAppBar.visibility = View.GONE
        createPostFab.visibility = View.GONE

        // Set header title.
        binding.header.titleView.setText(R.string.register_title)

        // Close button
        binding.header.closeButton.setOnClickListener(RegisterClickListener(this, 2))

        // Attach the click listener to the "Sign Up" button.
        binding.registerButton.setOnClickListener(RegisterClickListener(this, 0))

        // Attach the click listener to the "Login" link.
        binding.loginText.setOnClickListener(RegisterClickListener(this, 1))

        // Each edit goes to the view model's register form, which also drops that field's error.
        val textWatcher = { input: TextInputEditText, event: (String) -> SignupEvent ->
            input.addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(s: android.text.Editable?) {
                    authViewModel.launchTokenAction(event(s.toString()))
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        with(binding) {
            textWatcher(nameInput, ::FullNameChanged)
            textWatcher(phoneInput, ::PhoneNumberChanged)
            textWatcher(emailInput, ::EmailChanged)
            textWatcher(passwordInput, ::PasswordChangedState)
            textWatcher(confirmInput, ::PasswordConfirmationChanged)

            // Register stays enabled only while the terms box is checked, and the view model gets
            // "on" or "off" to match (CheckedChangeListener kind 1).
            termsCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this@RegisterFragment, 1))
        }

        // Collect register outcomes.
        val registerStateCollector = RegisterStateCollector(this)
        FlowExtensions.collectFlow(this, authViewModel.registerEvents.receiveAsFlow()) { event ->
            registerStateCollector.invoke(event)
        }
    }

    /**
     * Clears all references to the view hierarchy when the view is destroyed to prevent memory leaks.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the binding so the destroyed view hierarchy is not held while the fragment sits
        // on the back stack.
        _binding = null
    }
}
