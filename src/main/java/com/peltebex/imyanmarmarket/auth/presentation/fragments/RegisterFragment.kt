package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RegisterFormBinding
import app.auth.ui.RegisterFragmentArgs
import fragments.RegisterFragmentDirections
import kotlinx.coroutines.flow.receiveAsFlow
import utils.FlowExtensions

@AndroidEntryPoint
class RegisterFragment : Fragment() {

    /**
     * Scoped to this fragment, so each back stack entry gets its own instance; the account model
     * below is shared with the host activity.
     */
    private val authViewModel: AuthViewModel by viewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val args: RegisterFragmentArgs by navArgs()

    private var _binding: RegisterFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException, so listeners and collectors must not outlive the view.
     */
    private val binding get() = _binding!!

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
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val bottomNavAppBar = activity.findViewById<BottomAppBar>(R.id.bottomNavAppBar)
        val createPostFab = activity.findViewById<FloatingActionButton>(R.id.profileHubCreatePostFab)
        bottomNavigation.visibility = View.GONE
        bottomNavAppBar.visibility = View.GONE
        createPostFab.visibility = View.GONE

        // Set header title.
        binding.header.titleText.setText(R.string.register_title)

        // Close button
        binding.header.closeButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // Attach the click listener to the "Sign Up" button.
        binding.registerButton.setOnClickListener {
            // Every field is trimmed, passwords included, so leading or trailing spaces never
            // reach validation.
            val inputData = AuthViewModel.RegisterInputData(
                fullName = binding.etFullNameRegister.text.toString().trim(),
                phoneNumber = binding.etPhoneNumberRegister.text.toString().trim(),
                password = binding.etPasswordRegister.text.toString().trim(),
                passwordConfirmation = binding.etPasswordConfirmationRegister.text.toString().trim(),
                email = binding.etEmailRegister.text.toString().trim(),
                termsAccepted = binding.termsCheckBox.isChecked
            )
            // The outcome is not returned here; it arrives as a RegisterEvent collected below.
            authViewModel.validateAndRegister(inputData)
        }

        // Attach the click listener to the "Login" link.
        binding.loginText.setOnClickListener {
            findNavController().navigate(RegisterFragmentDirections.actionToLogin())
        }

        // Clear error on input change.
        val textWatcher = { input: TextInputEditText, layout: TextInputLayout ->
            input.addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(s: android.text.Editable?) {
                    // Fires for any edit, so typing in a field removes its error until the next
                    // submit.
                    layout.error = null
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        with(binding) {
            textWatcher(etFullNameRegister, fullNameInputLayout)
            textWatcher(etPhoneNumberRegister, phoneInputLayout)
            textWatcher(etEmailRegister, emailInputLayout)
            textWatcher(etPasswordRegister, passwordInputLayout)
            textWatcher(etPasswordConfirmationRegister, passwordConfirmInputLayout)

            // Clear terms error when checkbox is checked
            termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) termsCheckBox.error = null
            }
        }

        // Collect validation events.
        FlowExtensions.collectWhenStarted(this, authViewModel.registerEvents.receiveAsFlow()) { event ->
            when (event) {
                is AuthViewModel.RegisterEvent.ValidationError -> {
                    // Every field is assigned on each event, so a null entry clears a message left
                    // from an earlier attempt.
                    binding.let {
                        it.fullNameInputLayout.error = event.fullNameError
                        it.phoneInputLayout.error = event.phoneNumberError
                        it.emailInputLayout.error = event.emailError
                        it.passwordInputLayout.error = event.passwordError
                        it.passwordConfirmInputLayout.error = event.passwordConfirmationError
                        it.termsCheckBox.error = event.termsAgreementError
                    }
                }

                is AuthViewModel.RegisterEvent.Success ->
                    findNavController().navigateUp()

                else -> Unit
            }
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
