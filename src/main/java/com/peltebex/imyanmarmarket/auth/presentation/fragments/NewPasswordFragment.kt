package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentNewPasswordBinding
import extensions.collectIn
import kotlinx.coroutines.flow.receiveAsFlow

@AndroidEntryPoint
class NewPasswordFragment : Fragment() {
    /**
     * Same activity-scoped AuthViewModel instance as the login screen in this activity.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment holds no views
     * after that.
     */
    private var binding: FragmentNewPasswordBinding?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewPasswordBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bottomAppBar).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.add_post_button).visibility =
            View.GONE

        binding!!.submitButton.setOnClickListener {
            // Clears the old password error before submitting; each field's own error is reset
            // separately by its text listener below.
            viewModel.resetPasswordError()
            viewModel.onSubmitNewPassword(
                binding!!.etPasswordNewPassword.text.toString(),
                binding!!.etPasswordConfirmationNewPassword.text.toString()
            )
        }

        binding!!.header.titleView.setText(R.string.new_password_title)
        binding!!.header.closeButton.setOnClickListener {
            findNavController().navigate(R.id.homeFragment)
        }

        binding!!.etPasswordNewPassword.addTextChangedListener {
            viewModel.resetPwOneError()
        }

        binding!!.etPasswordConfirmationNewPassword.addTextChangedListener {
            viewModel.resetConfirmPpError()
        }

        // Channel-backed events are consumed once; a second collector would not see the same
        // event.
        collectIn(viewModel.changeEvents.receiveAsFlow()){ event ->
            when(event) {
                is AuthViewModel.PasswordEvents.PasswordChangeSuccessEvent -> {
                    Toast.makeText(requireContext(),"You have changed your password!",Toast.LENGTH_LONG).show()
                    // Sends the user to the login screen by destination id so they sign in with
                    // the new password.
                    findNavController().navigate(R.id.loginFragment)
                }

                is AuthViewModel.PasswordEvents.PasswordChangeErrorEvent -> {
                    // Both end icons are switched off and stay off for the rest of this view.
                    binding!!.tilPwView.endIconMode = END_ICON_NONE
                    binding!!.tilConfirmPwView.endIconMode = END_ICON_NONE
                    // Each field gets its own message; a null message removes that field's error.
                    binding!!.etPasswordConfirmationNewPassword.error = event.confirmPp
                    binding!!.etPasswordNewPassword.error = event.passwordError
                }

                is AuthViewModel.PasswordEvents.CloseLostConnectionDialog -> {
                }

                is AuthViewModel.PasswordEvents.PasswordChangeLoadingEvent -> {
                }

                is AuthViewModel.PasswordEvents.ErrorEvent -> {
                    Toast.makeText(requireContext(),"Something went wrong! Please try again.",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
