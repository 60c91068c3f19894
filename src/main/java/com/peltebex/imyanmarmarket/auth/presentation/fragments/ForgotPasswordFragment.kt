package com.peltebex.imyanmarmarket.auth.presentation.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.core.presentation.utils.ResultState
import com.peltebex.imyanmarmarket.core.presentation.utils.asUiText
import com.peltebex.imyanmarmarket.core.presentation.utils.hideProgress
import com.peltebex.imyanmarmarket.core.presentation.utils.isAnimating
import com.peltebex.imyanmarmarket.core.presentation.utils.showProgress
import com.peltebex.imyanmarmarket.core.presentation.utils.showSnackMessageError
import com.peltebex.imyanmarmarket.databinding.LayoutForgotPasswordBinding
import dagger.hilt.android.AndroidEntryPoint
import extensions.collectEventFlow

@AndroidEntryPoint
class ForgotPasswordFragment: Fragment() {
    /**
     * Scoped to the activity so that EnterCodeFragment reads the same phone or email after
     * navigation.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    /**
     * Only valid between onCreateView and onDestroyView; the binding!! calls depend on that.
     */
    private var binding: LayoutForgotPasswordBinding? = null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = LayoutForgotPasswordBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bottom_app_bar).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab).visibility = View.GONE

        binding!!.headerBindingLayout.titleView.text = getString(R.string.forgot_password)
        binding!!.headerBindingLayout.closeButton.setOnClickListener {
            // Close ends the whole activity rather than just popping this screen.
            requireActivity().finish()
        }

        binding!!.button.setOnClickListener {
            viewModel.onForgotPasswordNextClicked()
        }

        binding!!.tvBackToLogin.setOnClickListener {
            findNavController().navigateUp()
        }

        binding!!.etPhoneOrEmailForgotPassword.addTextChangedListener {
            viewModel.onPhoneOrEmailChanged(it.toString())
        }

        collectEventFlow(viewModel.resetEvents){result ->
            when(result){
                is ResultState.Failure -> showSnackMessageError(binding!!.root, result.error.asUiText())
                is ResultState.Loading -> {
                    // allowUserInput true means loading has ended, so the label comes back; false
                    // swaps the label for a spinner.
                    if(result.allowUserInput) binding!!.button.hideProgress(getString(R.string.next))
                    else binding!!.button.showProgress {
                        setProgressColor(Color.WHITE)
                        setProgressRadius(60f)
                        setProgressStrokeWidth(6f)
                        setAnimationDuration(600)
                    }
                }
                ResultState.Success -> {
                    // The progress is only cleared if it is running. The text is set again so the
                    // button reads Next if the user comes back to this screen.
                    if (binding!!.button.isAnimating) binding!!.button.hideProgress(getString(R.string.next))
                    binding!!.button.text = getString(R.string.next)
                    // The next screen shares this view model, so the phone or email entered here
                    // carries over.
                    findNavController().navigate(
                        R.id.action_forgotPasswordFragment_to_enterCodeFragment,
                        null
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
