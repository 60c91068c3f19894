package com.peltebex.imyanmarmarket.account.presentation.fragments

import app.adapter2.ProfilePagerAdapter

import databinding.FragmentProfileBinding

import extensions.collectWithFlow
import extensions.launchAndCollectFlow

import account.presentation.callbacks.ProfileFragmentArgs

import utils.setVisible

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.Z_2
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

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

    private val args: ProfileFragmentArgs by navArgs()
    // ViewModels
    private val accountViewModel by activityViewModels<AccountViewModel>()
    private val coreViewModel by activityViewModels<CoreViewModel>()
    private val sellViewModel by activityViewModels<SellViewModel>()
    private val buyViewModel by activityViewModels<BuyViewModel>()

    // View
    private var binding: FragmentProfileBinding? = null

    /**
     * Kept on the fragment instance rather than the view, so it survives view recreation from the
     * back stack and the other user's profile is not fetched again. Set only in the onSuccess
     * callback, so a failed load is retried on the next view creation.
     */
    private var profileLoaded = false

    // Activity result launchers
    private val pickImageLauncher = registerForActivityResult(Z_2(1)) { uri ->
        uri?.let { handleAvatarSelection(it) }
    }

    private val pickCoverImageLauncher = registerForActivityResult(Z_2(1)) { uri ->
        uri?.let { handleCoverSelection(it) }
    }

    private val avatarImageResultLauncher = registerForActivityResult(Z_2(4)) { }

    private val coverImageResultLauncher = registerForActivityResult(Z_2(4)) { }

    private val imageResultLauncher = registerForActivityResult(Z_2(2)) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        Log.d("LogData", "ProfileFragment: BuyDetailData = ${args.argScreenType}")


        // Hide Nav
        requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).isVisible = false
        requireActivity().findViewById<BottomAppBar>(R.id.bottom_app_bar).isVisible = false
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_add_item).isVisible = false

        val userId = args.argUserId


        val adapter = ProfilePagerAdapter(this, userId = userId)
        binding!!.viewPager.adapter = adapter

        // Tab binding
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
            tab.text = when (position) {
                // With a single tab the first label reads "follow"; with two tabs it reads
                // "follower" and the second reads "follow".
                0 -> if (binding!!.tabLayout.tabCount == 1) getString(R.string.follow) else getString(R.string.follower)
                1 -> getString(R.string.follow)
                else -> null
            }
        }.attach()

        // Collect Events
        collectWithFlow(accountViewModel.toastEvents.receiveAsFlow()) { message ->
            binding!!.coverImage.setImageURI(message)
        }

        // Each Uri from this channel is uploaded as the AVATAR image for the id held in
        // coreViewModel.itemCount.
        collectWithFlow(accountViewModel.navigationEvents.receiveAsFlow()) { uri ->

            val userId = coreViewModel.itemCount.value
            accountViewModel.uploadAccountPhotoWithOptionType(
                userId = userId,
                optionType = AccountImageOption.AVATAR.name,
                context = requireContext(),
                uri = uri
            )
        }


        // Event clicks
        binding!!.toolbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding!!.toolbar.btnEditProfile.setOnClickListener {
            findNavController().navigate(
                ProfileFragmentDirections.actionProfileFragmentToSettingsFragment()
            )
        }
        binding!!.btnPickProfileImage.setOnClickListener { pickImageLauncher.launch("image/*") }
        binding!!.btnPickProfileCoverImage.setOnClickListener { pickCoverImageLauncher.launch("image/*") }
        binding!!.avatarImage.setOnClickListener { pickImageLauncher.launch("image/*") }
        binding!!.coverImage.setOnClickListener { pickCoverImageLauncher.launch("image/*") }
        binding!!.btnChatProfile.setOnClickListener {
            findNavController().navigate(
                ProfileFragmentDirections.actionProfileFragmentToSettingsFragment()
            )
        }

        if (args.argUserType == "own") {
            Log.d("LogData", "ProfileFragment Case1")
            // Loading is skipped while a refresh is in progress.
            if(accountViewModel.isRefreshingState.asStateFlow().value == false) {

                accountViewModel.loadItem(
                    coreViewModel.itemCount.asStateFlow().value
                )
                accountViewModel.removeItem(
                    coreViewModel.itemCount.asStateFlow().value
                )
            }

            setEditControlsVisible(true)
            bindOwnProfileData()
            Log.d("LogData", "ProfileFragment Case1 End")
        }

        else {
            Log.d("LogData", "ProfileFragment Case2")
            // True when the requested id equals coreViewModel.itemCount, so a profile opened by id
            // still gets edit controls when it is the current account.
            if (isSameUser()) {
                Log.d("LogData", "ProfileFragment Case3")
                if(accountViewModel.isRefreshingState.asStateFlow().value == false) {

                    Log.d("LogData", "ProfileFragment Case4")

                    accountViewModel.removeItem(
                        coreViewModel.itemCount.asStateFlow().value
                    )
                    accountViewModel.loadItem(
                        coreViewModel.itemCount.asStateFlow().value
                    )
                }
                setEditControlsVisible(true)
                bindOwnProfileData()
            } else {
                // Other user's profile
                Log.d("LogData", "ProfileFragment Case5")
                if (!profileLoaded) {
                    Log.d("LogData", "ProfileFragment Case6")
                    accountViewModel.loadProfile(
                        userId = args.argUserId,
                        onSuccess = {
                            profileLoaded = true
                        }
                    )
                }
                setEditControlsVisible(false)

                Log.i("ProfileFragment", "bindProfileData: called")

                // The header for another user's profile is filled from registerState; null
                // emissions leave the views unchanged.
                launchAndCollectFlow(accountViewModel.registerState.asStateFlow()) { state ->
                    if (state == null) return@launchAndCollectFlow
                    with(binding!!) {
                        fullName.text = state.fullName
                        email.text = state.userName
                        titleName.text = state.fullName
                    }
                }
            }

        }




    }

    private fun bindOwnProfileData() {
        Log.d("LogData", "ProfileFragment Case7")
        Log.i("ProfileFragment", "bindOwnProfileData: called")
        // Both loginState and profileState write the same three views, so whichever flow emits
        // last decides what is shown.
        launchAndCollectFlow(accountViewModel.loginState.asStateFlow()) { state ->
            state ?: return@launchAndCollectFlow

            with(binding!!) {
                fullName.text = state.accountResponse.fullName
                email.text = state.accountResponse.userName
                titleName.text = state.accountResponse.fullName
            }
        }


        Log.d("LogData", "ProfileFragment Case8")
        launchAndCollectFlow(accountViewModel.profileState.asStateFlow()) { state ->
            if (state == null) return@launchAndCollectFlow
            with(binding!!) {
                fullName.text = state.accountInfo.fullName
                email.text = state.accountInfo.userName
                titleName.text = state.accountInfo.fullName
            }

        }
    }

    fun isSameUser(): Boolean {
        return args.argUserId == coreViewModel.itemCount.asStateFlow().value
    }

    /**
     * Edit controls and chat are mutually exclusive: own profile shows the image pickers and edit
     * button and hides chat, another user's profile does the reverse.
     */
    private fun setEditControlsVisible(visible: Boolean) {
        if (!visible) {
            // Other user profile
            binding!!.btnPickProfileImage.setVisible(false)
            binding!!.btnPickProfileCoverImage.setVisible(false)
            binding!!.btnChatProfile.setVisible(true)
            binding!!.toolbar.btnEditProfile.setVisible(false)
        } else {
            // Current user's profile
            binding!!.btnPickProfileImage.setVisible(true)
            binding!!.btnPickProfileCoverImage.setVisible(true)
            binding!!.btnChatProfile.setVisible(false)
            binding!!.toolbar.btnEditProfile.setVisible(true)
        }
    }

    /**
     * The safe calls drop a picked image that arrives after onDestroyView has cleared the binding.
     */
    private fun handleAvatarSelection(uri: Uri) {
        binding?.let {
            binding?.avatarImage?.setImageURI(uri)
        }
    }

    private fun showUploadConfirmation(onConfirm: () -> Unit) {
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
        // Cleared so the view hierarchy is not held after it is destroyed; code running past this
        // point must not use binding!!.
        binding = null
    }

    // Handle back press
    override fun onResume() {
        super.onResume()
        // The callback is tied to this fragment's lifecycle, so it only receives back presses
        // while the fragment is at least started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // findNavController() throws when the fragment is not attached, so a back
                    // press arriving after detach is ignored.
                    if (!isAdded) return

                    // navigateUp() returns false when the graph has nothing to go up to.
                    val handled = findNavController().navigateUp()

                    // Nothing left to navigate up to
                    if (!handled) {
                        // Fallback so back still leaves this screen when navigateUp() did nothing.
                        findNavController().popBackStack()
                    }
                }
            })
    }

}
