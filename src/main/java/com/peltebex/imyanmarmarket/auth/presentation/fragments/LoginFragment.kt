package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentLoginBinding
import extensions.collectIn
import kotlinx.coroutines.flow.receiveAsFlow
import app.auth.ui.LoginFragmentArgs

@AndroidEntryPoint
class LoginFragment : Fragment() {
    /**
     * Scoped to the activity, so this screen shares one AuthViewModel with the other auth
     * fragments that also use activityViewModels.
     */
    private val viewModel: AuthViewModel by activityViewModels()
    /**
     * Valid only between onCreateView and onDestroyView; every !! below relies on being called
     * inside that window.
     */
    private var binding: FragmentLoginBinding? = null
    private val navArgs by navArgs<LoginFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // These bars belong to the activity and stay hidden after leaving; this fragment never
        // shows them again.
        requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bottomAppBar).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.add_post_button).visibility = View.GONE

        binding!!.header.titleView.setText(R.string.login_title)
        binding!!.header.closeButton.setOnClickListener{
            // Jumps to home by destination id instead of popping, whatever screen opened login.
            findNavController().navigate(R.id.homeFragment)
        }

        binding!!.loginButton.setOnClickListener {
            // Clears the last password error first so only the result of this attempt is shown.
            viewModel.resetPasswordError()
            viewModel.onLoginClick(
                binding!!.etPhoneOrEmailLogin.text.toString(),
                binding!!.etPasswordLogin.text.toString(),
            )
        }

        binding!!.forgotPasswordText.setOnClickListener{
            findNavController().navigate(R.id.action_loginFragment_to_forgotPasswordFragment)
        }

        binding!!.registerText.setOnClickListener{
            findNavController().navigate(R.id.action_loginFragment_to_registrationFragment)
        }

        // Editing a field resets its error in the view model, so a message goes away once the user
        // changes the input.
        binding!!.etPhoneOrEmailLogin.addTextChangedListener {
            viewModel.resetLoginError()
        }

        binding!!.etPasswordLogin.addTextChangedListener {
            viewModel.resetPasswordError()
        }

        // Events come from a channel: each one is delivered once to a single collector and is not
        // replayed to a later one.
        collectIn(viewModel.loginEvents.receiveAsFlow()) { event ->
            when (event) {
                is AuthViewModel.LoginEvents.LoginSuccessEvent -> {
                    findNavController().popBackStack()
                    // Username and picture come from this screen's navigation arguments, not from
                    // the login result.
                    val header = requireView().findViewById<View>(R.id.headerSection)
                    header.findViewById<TextView>(R.id.user_name).text =
                        navArgs.username
                    Glide.with(requireActivity()).load(navArgs.profileUrl)
                        .into(header.findViewById<ImageView>(R.id.profile_image))
                    header.visibility = View.VISIBLE
                    header.findViewById<TextView>(R.id.btn_login).visibility = View.GONE
                }
                is AuthViewModel.LoginEvents.ErrorEvent -> {
                    Toast.makeText(requireContext(), "Something went wrong, please try again!", Toast.LENGTH_SHORT).show()
                }

                is AuthViewModel.LoginEvents.WrongUserCredentialsEvent -> {
                    binding!!.etPhoneOrEmailLogin.error = event.loginErrorMessage
                    binding!!.etPhoneOrEmailLogin.clearFocus()
                }

                is AuthViewModel.LoginEvents.WrongPasswordEvent -> {
                    // The end icon is turned off before the error is set and is not turned back on
                    // in this view.
                    binding!!.tilPwView.endIconMode = END_ICON_NONE
                    binding!!.etPasswordLogin.error = event.passwordErrorMessage
                }

                is AuthViewModel.LoginEvents.TelephoneOrEmailEmptyEvent -> {
                    binding!!.etPhoneOrEmailLogin.error = event.loginErrorMessage
                }

                is AuthViewModel.LoginEvents.PasswordEmptyEvent -> {
                    binding!!.tilPwView.endIconMode = END_ICON_NONE
                    binding!!.etPasswordLogin.error = event.passwordErrorMessage
                }

                is AuthViewModel.LoginEvents.CloseLostConnectionDialog -> {
                }

                is AuthViewModel.LoginEvents.LoginLoadingEvent -> {
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
