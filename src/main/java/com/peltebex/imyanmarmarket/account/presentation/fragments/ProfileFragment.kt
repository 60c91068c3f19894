/*
 * Shows a user's profile screen with a tabbed pager and switches between an editable own-profile
 * mode and a read-only mode for other users. onViewCreated hides the activity's bottom navigation,
 * wires the pager, tabs, event flows and click listeners, then compares the navigation arguments
 * with the user id held by CoreViewModel to decide which loads to start and which state flows to
 * collect. All four view models are activity-scoped, so loaded state is shared with other screens
 * of the same activity. The binding exists only between onCreateView and onDestroyView, and
 * onResume installs a back-press callback that navigates up or pops the back stack.
 */
package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.adapter2.ProfilePagerAdapter

import app.ui.binding.ProfileScreenBinding as FragmentProfileBinding

import app.flow2.FlowExtensions
import account.presentation.callbacks.FragmentCallback
import account.presentation.callbacks.ProfileClickListener
import account.presentation.callbacks.ProfileCoverCollector
import account.presentation.callbacks.ProfileFragmentCallback
import account.presentation.callbacks.ProfileImageCollector
import app.profile.ProfileUiState
import account.presentation.callbacks.ProfileInfoBinder
import account.presentation.callbacks.ProfileScreenUpdater
import account.presentation.callbacks.ProfileStatsBinder

import account.presentation.callbacks.ProfileFragmentArgs


import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

@AndroidEntryPoint
class ProfileFragment : Fragment() {

    /**
     * Parsed lazily on first access; requireArguments throws if the fragment was created without
     * an arguments bundle.
     */
    val args: ProfileFragmentArgs by lazy { ProfileFragmentArgs.fromBundle(requireArguments()) }
    // ViewModels
    val accountViewModel by activityViewModels<AccountViewModel>()
    /**
     * Its userId state is the signed-in user's id, which decides between own-profile and
     * other-user mode.
     */
    val coreViewModel by activityViewModels<CoreViewModel>()
    val sellViewModel by activityViewModels<SellViewModel>()
    val buyViewModel by activityViewModels<BuyViewModel>()

    // View
    var binding: FragmentProfileBinding? = null

    /**
     * Kept so each onResume can remove the callback it added last time, leaving at most one
     * registered from this fragment.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * While this stays false, every onViewCreated for another user's profile calls loadProfile
     * again.
     */
    var profileLoaded = false

    // Activity result launchers
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        ProfileFragmentCallback(this, 0).onActivityResult(uri)
    }

    /**
     * Uses the same contract as the launcher above; only the integer passed to
     * ProfileFragmentCallback differs.
     */
    val pickCoverImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        ProfileFragmentCallback(this, 2).onActivityResult(uri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without attaching to container; the
        // root is returned for the fragment to attach.
        binding = FragmentProfileBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        Log.d("LogData", "ProfileFragment: BuyDetailData = ${args.argScreenType}")


        // Hide Nav
        requireActivity().findViewById<BottomNavigationView>(R.id.bnv_main).isVisible = false
        // These views belong to the host activity's layout, so they are looked up through
        // requireActivity rather than the binding.
        requireActivity().findViewById<BottomAppBar>(R.id.bar_bnv).isVisible = false
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_bnv).isVisible = false

        val userId = args.argUserId


        // The pages get argUserId, so the tabs show the viewed profile's content, which may not be
        // the signed-in user's.
        val adapter = ProfilePagerAdapter(this, userId = userId)
        binding!!.viewPager.adapter = adapter

        // Tab binding
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, ProfileFragmentCallback(this, 1)).attach()

        // Collect Events
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.toastEvents.receiveAsFlow()) { state ->
            ProfileCoverCollector(this)(state as ProfileUiState)
        }

        // receiveAsFlow hands each channel event to a single collector, and collection is tied to
        // viewLifecycleOwner, so it stops when the view is destroyed.
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.navigationEvents.receiveAsFlow()) { state ->
            ProfileImageCollector(this)(state as ProfileUiState)
        }


        // Event clicks
        binding!!.backButton.setOnClickListener(ProfileClickListener(this, 2))
        // Each view gets its own ProfileClickListener, told apart only by the integer passed with
        // this fragment.
        binding!!.btnPickProfileImage.setOnClickListener(ProfileClickListener(this, 4))
        binding!!.btnPickProfileCoverImage.setOnClickListener(ProfileClickListener(this, 5))
        binding!!.avatarImage.setOnClickListener(ProfileClickListener(this, 6))
        binding!!.coverImage.setOnClickListener(ProfileClickListener(this, 0))
        binding!!.followButton.setOnClickListener(ProfileClickListener(this, 1))

        // In this branch both loads use the signed-in id from CoreViewModel, not argUserId, and
        // run only when isRefreshingState equals false.
        if (args.argUserType == "own") {
            Log.d("LogData", "ProfileFragment Case1")
            if(accountViewModel.isRefreshingState.asStateFlow().value == false) {

                accountViewModel.loadUser(
                    coreViewModel.userId.asStateFlow().value
                )
                accountViewModel.loadOwnProfile(
                    coreViewModel.userId.asStateFlow().value
                )
            }

            setEditControlsVisible(true)
            bindOwnProfileData()
            Log.d("LogData", "ProfileFragment Case1 End")
        }

        else {
            Log.d("LogData", "ProfileFragment Case2")
            // Covers a non-"own" user type whose id still matches the signed-in id; for example,
            // argUserId equal to coreViewModel.userId gives the same edit controls and bindings as
            // the "own" branch.
            if (isSameUser) {
                Log.d("LogData", "ProfileFragment Case3")
                if(accountViewModel.isRefreshingState.asStateFlow().value == false) {

                    Log.d("LogData", "ProfileFragment Case4")

                    accountViewModel.loadOwnProfile(
                        coreViewModel.userId.asStateFlow().value
                    )
                    accountViewModel.loadUser(
                        coreViewModel.userId.asStateFlow().value
                    )
                }
                setEditControlsVisible(true)
                bindOwnProfileData()
            } else {
                // Other user's profile
                Log.d("LogData", "ProfileFragment Case5")
                if (!profileLoaded) {
                    Log.d("LogData", "ProfileFragment Case6")
                    // Loads by argUserId rather than the signed-in id, passing a FragmentCallback
                    // built with code 0.
                    accountViewModel.loadProfile(args.argUserId, FragmentCallback(this, 0))
                }
                setEditControlsVisible(false)

                Log.i("ProfileFragment", "bindProfileData: called")

                // Another user's screen is driven by registerState instead of the loginState and
                // profileState flows used for one's own profile.
                FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.registerState.asStateFlow()) { state ->
                    ProfileScreenUpdater(this)(state)
                }
            }

        }




    }

    /**
     * Starts two collectors bound to viewLifecycleOwner; it is called once per onViewCreated, so
     * each new view gets a fresh pair.
     */
    private fun bindOwnProfileData() {
        Log.d("LogData", "ProfileFragment Case7")
        Log.i("ProfileFragment", "bindOwnProfileData: called")
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.loginState.asStateFlow()) { state ->
            ProfileStatsBinder(this)(state)
        }


        Log.d("LogData", "ProfileFragment Case8")
        FlowExtensions.collectFlow(viewLifecycleOwner, accountViewModel.profileState.asStateFlow()) { state ->
            ProfileInfoBinder(this)(state)
        }
    }

    /**
     * Reads the current id value on every access rather than caching it.
     */
    val isSameUser: Boolean
        get() = args.argUserId == coreViewModel.userId.asStateFlow().value

    /**
     * The follow button is always set opposite to the two image-pick buttons: editing controls for
     * one's own profile, follow for others.
     */
    private fun setEditControlsVisible(visible: Boolean) {
        if (!visible) {
            // Other user profile
            binding!!.btnPickProfileImage.isVisible = false
            binding!!.btnPickProfileCoverImage.isVisible = false
            binding!!.followButton.isVisible = true
        } else {
            // Current user's profile
            binding!!.btnPickProfileImage.isVisible = true
            binding!!.btnPickProfileCoverImage.isVisible = true
            binding!!.followButton.isVisible = false
        }
    }

    private fun handleAvatarSelection(uri: Uri) {
        binding?.let {
            binding?.avatarImage?.setImageURI(uri)
        }
    }

    /**
     * onConfirm runs only for the Upload button, before the dialog is dismissed; Cancel passes a
     * null listener, so the dialog just closes.
     */
    fun showUploadConfirmation(onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(requireContext(), 2132017154)
            .setTitle("Upload Confirmation")
            .setMessage("Are you sure you want to upload this image?")
            .setPositiveButton("Upload") { dialog, _ ->
                onConfirm()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }


    private fun handleCoverSelection(uri: Uri) {
        binding?.let {
            binding?.coverImage?.setImageURI(uri)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed; any binding!! access after this point throws.
        binding = null
    }

    // Handle back press
    override fun onResume() {
        super.onResume()
        // Drops the callback from the previous resume so callbacks do not stack up over repeated
        // pause and resume cycles.
        backCallback?.remove()
        // Passing this as the lifecycle owner makes the callback active only while the fragment is
        // started and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Skips navigation when the fragment is no longer attached, because
                    // findNavController would fail.
                    if (!isAdded) return

                    val handled = findNavController().navigateUp()

                    // Nothing left to navigate up to
                    if (!handled) {
                        // Used when navigateUp returns false, meaning there is no destination to
                        // go up to.
                        findNavController().popBackStack()
                    }
                }
            }.also { backCallback = it })
    }

}
