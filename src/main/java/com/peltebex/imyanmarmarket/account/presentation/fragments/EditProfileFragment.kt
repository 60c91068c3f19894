package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.ui.binding.EditProfileBinding
import app.ui.binding.ToolbarBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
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
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.presentation.activities.MainActivity
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import extensions.collectState
import extensions.launchCoroutines
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Profile editor. Each text field feeds the activity-scoped AccountViewModel, and saving works
 * from that state rather than from the views.
 */
@AndroidEntryPoint
class EditProfileFragment : Fragment() {
    private var _binding: EditProfileBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Look up every view of the layout, failing on the first one missing
        val root = layoutInflater.inflate(2131492943, null, false)
        // A null lookup throws with the resource name of the missing ID, so a layout mismatch
        // fails right here.
        val toolbarView = d_2.o(root, 2131296337) as View? ?: throw missingView(root, 2131296337)
        val backButton = d_2.o(toolbarView, 2131296485) as AppCompatImageButton?
            ?: throw missingView(toolbarView, 2131296485)
        d_2.o(toolbarView, 2131297394) as AppCompatTextView? ?: throw missingView(toolbarView, 2131297394)
        // Asserts the toolbar root's type. A different layout root fails here with
        // ClassCastException.
        toolbarView as ConstraintLayout
        val toolbar = ToolbarBinding(backButton)
        val saveButton = d_2.o(root, 2131296565) as MaterialButton?
            ?: throw missingView(root, 2131296565)
        val addressEditText = d_2.o(root, 2131296750) as TextInputEditText?
            ?: throw missingView(root, 2131296750)
        val mobileNumberEditText = d_2.o(root, 2131296751) as TextInputEditText?
            ?: throw missingView(root, 2131296751)
        val fbEditText = d_2.o(root, 2131296755) as TextInputEditText?
            ?: throw missingView(root, 2131296755)
        val fullNameEditText = d_2.o(root, 2131296777) as TextInputEditText?
            ?: throw missingView(root, 2131296777)
        val telegramEditText = d_2.o(root, 2131296787) as TextInputEditText?
            ?: throw missingView(root, 2131296787)
        val tikTokEditText = d_2.o(root, 2131296788) as TextInputEditText?
            ?: throw missingView(root, 2131296788)
        val viberEditText = d_2.o(root, 2131296789) as TextInputEditText?
            ?: throw missingView(root, 2131296789)
        val websiteEditText = d_2.o(root, 2131296790) as TextInputEditText?
            ?: throw missingView(root, 2131296790)
        val addressInputLayout = d_2.o(root, 2131297329) as TextInputLayout?
            ?: throw missingView(root, 2131297329)
        val mobileNumberInputLayout = d_2.o(root, 2131297330) as TextInputLayout?
            ?: throw missingView(root, 2131297330)
        val fbInputLayout = d_2.o(root, 2131297334) as TextInputLayout?
            ?: throw missingView(root, 2131297334)
        val fullNameInputLayout = d_2.o(root, 2131297358) as TextInputLayout?
            ?: throw missingView(root, 2131297358)
        val telegramInputLayout = d_2.o(root, 2131297364) as TextInputLayout?
            ?: throw missingView(root, 2131297364)
        val tikTokInputLayout = d_2.o(root, 2131297365) as TextInputLayout?
            ?: throw missingView(root, 2131297365)
        val viberInputLayout = d_2.o(root, 2131297366) as TextInputLayout?
            ?: throw missingView(root, 2131297366)
        val websiteInputLayout = d_2.o(root, 2131297367) as TextInputLayout?
            ?: throw missingView(root, 2131297367)
        // These four results are discarded. The lookups only check that the text views exist.
        d_2.o(root, 2131297405) as AppCompatTextView? ?: throw missingView(root, 2131297405)
        d_2.o(root, 2131297428) as AppCompatTextView? ?: throw missingView(root, 2131297428)
        d_2.o(root, 2131297528) as AppCompatTextView? ?: throw missingView(root, 2131297528)
        d_2.o(root, 2131297575) as AppCompatTextView? ?: throw missingView(root, 2131297575)
        // The layout root must be a LinearLayout, or this throws ClassCastException.
        val layout = root as LinearLayout
        _binding = EditProfileBinding(
            layout, toolbar, saveButton, addressEditText, mobileNumberEditText,
            fbEditText, fullNameEditText, telegramEditText, tikTokEditText, viberEditText,
            websiteEditText, addressInputLayout, mobileNumberInputLayout, fbInputLayout,
            fullNameInputLayout, telegramInputLayout, tikTokInputLayout, viberInputLayout,
            websiteInputLayout
        )
        return layout
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The flag is cleared again on every resume, not only when the view is first created. It stays
     * off each time this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        val window: Window? = (requireActivity() as MainActivity).window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window? = requireActivity().window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        requireActivity().apply {
            // These IDs must exist in the host activity's layout, or this fails on a null view.
            findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility = View.GONE
            findViewById<BottomAppBar>(R.id.bottomAppBar).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.createFAB).visibility = View.GONE
        }

        // Reads itemCount once. Later changes to it do not trigger another load.
        accountViewModel.loadItem(coreViewModel.itemCount.asStateFlow().value)

        // Every profileState emission overwrites all eight fields. Each setText fires the matching
        // watcher below, which writes that value back into profileState.
        collectState(accountViewModel.profileState.asStateFlow()) { uiState ->
            val profile = uiState.profile
            with(binding) {
                fullNameEditText.setText(profile.fullname.ifEmpty { "" })
                mobileNumberEditText.setText(profile.mobileNumber.ifEmpty { "" })
                addressEditText.setText(profile.address.ifEmpty { "" })
                fbEditText.setText(profile.facebook.ifEmpty { "" })
                tikTokEditText.setText(profile.tiktok.ifEmpty { "" })
                telegramEditText.setText(profile.telegram.ifEmpty { "" })
                viberEditText.setText(profile.viber.ifEmpty { "" })
                websiteEditText.setText(profile.website.ifEmpty { "" })
            }
        }

        binding.toolbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        // saveProfile takes no input. What gets saved is the view model's profile state that the
        // watchers keep current, not a fresh read of the fields.
        binding.saveButton.setOnClickListener {
            accountViewModel.saveProfile()
        }

        // Each watcher updates only its own named property, so edits to one field do not touch the
        // others.
        binding.fullNameEditText.addTextChangedListener {
            accountViewModel.updateProfileState(fullname = it.toString())
        }
        binding.mobileNumberEditText.addTextChangedListener {
            accountViewModel.updateProfileState(mobileNumber = it.toString())
        }
        binding.addressEditText.addTextChangedListener {
            accountViewModel.updateProfileState(address = it.toString())
        }
        binding.fbEditText.addTextChangedListener {
            accountViewModel.updateProfileState(facebook = it.toString())
        }
        binding.tikTokEditText.addTextChangedListener {
            accountViewModel.updateProfileState(tiktok = it.toString())
        }
        binding.telegramEditText.addTextChangedListener {
            accountViewModel.updateProfileState(telegram = it.toString())
        }
        binding.viberEditText.addTextChangedListener {
            accountViewModel.updateProfileState(viber = it.toString())
        }
        binding.websiteEditText.addTextChangedListener {
            accountViewModel.updateProfileState(website = it.toString())
        }

        // receiveAsFlow consumes each channel event once. A save result is handled by a single
        // collector and is never replayed.
        launchCoroutines(accountViewModel.submitEvents.receiveAsFlow()) { event ->
            when (event) {
                is UIEvent.ProfileSaved.Success -> {
                    if (isAdded && view != null) {
                        findNavController().navigateUp()
                    }
                }

                is UIEvent.ProfileSaved.Error -> {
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
