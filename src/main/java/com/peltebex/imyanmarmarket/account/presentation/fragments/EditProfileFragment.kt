/*
 * Shows the profile-editing screen. It builds a binding over eight text fields, their eight input
 * layouts, a save button and a toolbar back button, then hides the host activity's bottom bar
 * views and clears FLAG_LAYOUT_NO_LIMITS from its window. Each time the view is created, it asks
 * AccountViewModel to load the user named by CoreViewModel's userId. It also attaches one
 * EditProfileTextWatcher per field and two EditProfileClickListener instances, and fills the
 * fields from the current profileState value. Submit results arrive as ProfileUiEvent values on
 * submitEvents and go to one EditProfileStateCollector. The binding is valid only between
 * onCreateView and onDestroyView.
 */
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
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.lifecycleScope
import account.presentation.callbacks.EditProfileClickListener
import account.presentation.callbacks.EditProfileCollector
import account.presentation.callbacks.EditProfileStateCollector
import account.presentation.callbacks.EditProfileTextWatcher
import app.flow2.FlowExtensions
import app.profile.ProfileUiEvent
import kotlinx.coroutines.launch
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
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Marks this fragment as a Hilt entry point. Hilt also requires the hosting activity to be an
 * entry point, or attaching the fragment fails.
 */
@AndroidEntryPoint
class EditProfileFragment : Fragment() {
    private var _binding: EditProfileBinding? = null

    /**
     * Non-null view of _binding. It throws NullPointerException if read before onCreateView or
     * after onDestroyView.
     */
    val binding get() = _binding!!
    /**
     * Both view models are scoped to the host activity and shared with its other fragments.
     * coreViewModel supplies the user id, and accountViewModel loads the user and provides
     * profileState and submitEvents.
     */
    val accountViewModel: AccountViewModel by activityViewModels()
    val coreViewModel: CoreViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Look up every view of the layout, failing on the first one missing
        val root = layoutInflater.inflate(2131492943, null, false)
        // The toolbar is an included layout, so its back button and title are looked up inside it,
        // not inside root.
        val toolbarView = ViewBindings.findChildViewById<View>(root, 2131296337) as View? ?: throw missingView(root, 2131296337)
        val backButton = ViewBindings.findChildViewById<View>(toolbarView, 2131296485) as AppCompatImageButton?
            ?: throw missingView(toolbarView, 2131296485)
        // The title is only checked for presence and is not kept.
        ViewBindings.findChildViewById<View>(toolbarView, 2131297394) as AppCompatTextView? ?: throw missingView(toolbarView, 2131297394)
        // This cast's result is unused; it only throws ClassCastException if the toolbar root is
        // not a ConstraintLayout.
        toolbarView as ConstraintLayout
        val toolbar = ToolbarBinding(backButton)
        val saveButton = ViewBindings.findChildViewById<View>(root, 2131296565) as MaterialButton?
            ?: throw missingView(root, 2131296565)
        val addressEditText = ViewBindings.findChildViewById<View>(root, 2131296750) as TextInputEditText?
            ?: throw missingView(root, 2131296750)
        val mobileNumberEditText = ViewBindings.findChildViewById<View>(root, 2131296751) as TextInputEditText?
            ?: throw missingView(root, 2131296751)
        val fbEditText = ViewBindings.findChildViewById<View>(root, 2131296755) as TextInputEditText?
            ?: throw missingView(root, 2131296755)
        val fullNameEditText = ViewBindings.findChildViewById<View>(root, 2131296777) as TextInputEditText?
            ?: throw missingView(root, 2131296777)
        val telegramEditText = ViewBindings.findChildViewById<View>(root, 2131296787) as TextInputEditText?
            ?: throw missingView(root, 2131296787)
        val tikTokEditText = ViewBindings.findChildViewById<View>(root, 2131296788) as TextInputEditText?
            ?: throw missingView(root, 2131296788)
        val viberEditText = ViewBindings.findChildViewById<View>(root, 2131296789) as TextInputEditText?
            ?: throw missingView(root, 2131296789)
        val websiteEditText = ViewBindings.findChildViewById<View>(root, 2131296790) as TextInputEditText?
            ?: throw missingView(root, 2131296790)
        val addressInputLayout = ViewBindings.findChildViewById<View>(root, 2131297329) as TextInputLayout?
            ?: throw missingView(root, 2131297329)
        val mobileNumberInputLayout = ViewBindings.findChildViewById<View>(root, 2131297330) as TextInputLayout?
            ?: throw missingView(root, 2131297330)
        val fbInputLayout = ViewBindings.findChildViewById<View>(root, 2131297334) as TextInputLayout?
            ?: throw missingView(root, 2131297334)
        val fullNameInputLayout = ViewBindings.findChildViewById<View>(root, 2131297358) as TextInputLayout?
            ?: throw missingView(root, 2131297358)
        val telegramInputLayout = ViewBindings.findChildViewById<View>(root, 2131297364) as TextInputLayout?
            ?: throw missingView(root, 2131297364)
        val tikTokInputLayout = ViewBindings.findChildViewById<View>(root, 2131297365) as TextInputLayout?
            ?: throw missingView(root, 2131297365)
        val viberInputLayout = ViewBindings.findChildViewById<View>(root, 2131297366) as TextInputLayout?
            ?: throw missingView(root, 2131297366)
        val websiteInputLayout = ViewBindings.findChildViewById<View>(root, 2131297367) as TextInputLayout?
            ?: throw missingView(root, 2131297367)
        // These four text views are checked for presence only and are not stored in the binding.
        ViewBindings.findChildViewById<View>(root, 2131297405) as AppCompatTextView? ?: throw missingView(root, 2131297405)
        ViewBindings.findChildViewById<View>(root, 2131297428) as AppCompatTextView? ?: throw missingView(root, 2131297428)
        ViewBindings.findChildViewById<View>(root, 2131297528) as AppCompatTextView? ?: throw missingView(root, 2131297528)
        ViewBindings.findChildViewById<View>(root, 2131297575) as AppCompatTextView? ?: throw missingView(root, 2131297575)
        // The root must be a LinearLayout, or this cast throws. It is both the binding's root and
        // the returned view.
        val layout = root as LinearLayout
        // The arguments are positional: the eight edit texts come first, then the eight input
        // layouts in the same field order. Swapping two of them would give the binding the wrong
        // view for a field.
        _binding = EditProfileBinding(
            layout, toolbar, saveButton, addressEditText, mobileNumberEditText,
            fbEditText, fullNameEditText, telegramEditText, tikTokEditText, viberEditText,
            websiteEditText, addressInputLayout, mobileNumberInputLayout, fbInputLayout,
            fullNameInputLayout, telegramInputLayout, tikTokInputLayout, viberInputLayout,
            websiteInputLayout
        )
        return layout
    }

    /**
     * Builds the exception from the id's resource name. getResourceName throws
     * Resources.NotFoundException for an unknown id.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * This runs on every resume, not only the first. If something else sets the flag again, it is
     * cleared once more when the user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity. The null check only covers the window.
        val window: Window? = (requireActivity() as MainActivity).window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the flag as soon as the view exists, so the first layout already runs without it,
        // before onResume clears it again.
        val window: Window? = requireActivity().window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        requireActivity().apply {
            // Each findViewById result is used as non-null, so all three ids must exist in the
            // activity's layout or this throws. Nothing here shows these views again.
            findViewById<BottomNavigationView>(R.id.bnv_main).visibility = View.GONE
            findViewById<BottomAppBar>(R.id.bar_bnv).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.fab_bnv).visibility = View.GONE
        }

        // Reads the user id once. Later changes to it do not trigger another load.
        accountViewModel.loadUser(coreViewModel.userId.asStateFlow().value)

        // The back and save buttons share one listener class, told apart only by the second
        // argument, 0 or 1.
        binding.toolbar.backButton.setOnClickListener(EditProfileClickListener(this, 0))
        // After the click listeners, each field in the list below gets a watcher whose kind is its
        // list index: nameInput 0, phoneInput 1, addressInput 2, facebookInput 3, tiktokInput 4,
        // telegramInput 5, viberInput 6, websiteInput 7. Reordering the list changes which kind
        // each field reports.
        binding.saveButton.setOnClickListener(EditProfileClickListener(this, 1))

        // Each field's edits go to the view model's form (formState); the submit sends the form.
        listOf(binding.nameInput, binding.phoneInput, binding.addressInput, binding.facebookInput, binding.tiktokInput,
            binding.telegramInput, binding.viberInput, binding.websiteInput)
            .forEachIndexed { kind, field -> field.addTextChangedListener(EditProfileTextWatcher(this, kind)) }

        // The fields are filled once, from the profile (the user's name and phone where it has none).
        viewLifecycleOwner.lifecycleScope.launch { EditProfileCollector(this@EditProfileFragment)(accountViewModel.profileState.value) }

        // receiveAsFlow consumes each channel event once.
        val submitCollector = EditProfileStateCollector(this)
        // Only submit results come in as a stream; the profile above is read just as a single
        // value. The cast throws ClassCastException if the channel delivers anything other than a
        // ProfileUiEvent.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.submitEvents.receiveAsFlow()) { submitCollector(it as ProfileUiEvent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view is not kept. Reading binding throws
        // until the next onCreateView.
        _binding = null
    }

}
