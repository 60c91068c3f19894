package com.peltebex.imyanmarmarket.auth.presentation.fragments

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
import com.peltebex.imyanmarmarket.core.presentation.utils.showSnackMessageError
import com.peltebex.imyanmarmarket.core.presentation.utils.showSnackMessageSuccessAndCallBack
import com.peltebex.imyanmarmarket.databinding.LayoutEnterCodeBinding
import common.Result
import dagger.hilt.android.AndroidEntryPoint
import extensions.collectEventFlow
import extensions.collectLatestFlow

@AndroidEntryPoint
class EnterCodeFragment: Fragment() {
    /**
     * Scoped to the activity, so this shares state with ForgotPasswordFragment; the phone or email
     * typed there is what resetFormState shows here.
     */
    private val viewModel: AuthViewModel by activityViewModels()
    /**
     * Only valid between onCreateView and onDestroyView; any binding!! outside that window throws.
     */
    private var binding: LayoutEnterCodeBinding?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutEnterCodeBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity's layout must contain these views, or these lookups fail.
        requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE
        requireActivity().findViewById<BottomAppBar>(R.id.bottom_app_bar).visibility = View.GONE
        requireActivity().findViewById<FloatingActionButton>(R.id.fab).visibility = View.GONE

        collectLatestFlow(viewModel.resetFormState) {
            with(binding!!) {
                tvPhoneOrEmail.text = it.phoneOrEmail
            }
        }

        binding!!.headerBindingLayout.titleView.setText(R.string.text_enter_code)
        binding!!.headerBindingLayout.closeButton.setOnClickListener {
            // Close ends the whole activity, not just this step of the flow.
            requireActivity().finish()
        }
        binding!!.button.setOnClickListener {
            viewModel.onVerifyCodeClicked()
        }
        binding!!.tvResendCode.setOnClickListener {
            viewModel.onResendCodeClicked()
        }

        binding!!.otpEnterCode.addTextChangedListener { viewModel.onOtpPinViewChanged(it!!.toString()) }

        collectEventFlow(viewModel.passwordEvents){ result ->
            when(result){
                is Result.Failure -> showSnackMessageError(binding!!.root, result.throwable)
                Result.Success -> showSnackMessageSuccessAndCallBack(binding!!.root, getString(R.string.success), null)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view tree from being held while the fragment
        // lives on.
        binding = null
    }
}
