// ProfileFragment's lines that the joined screen no longer holds (its own placeholders for what the
// decompiled helpers do: local image previews, a settings screen that exists nowhere, an upload member
// that exists nowhere), kept here verbatim and in order, out of the build. The screen runs on
// account/presentation/callbacks (ProfileClickListener, ProfileFragmentCallback, ProfileInfoBinder, ...).
import databinding.FragmentProfileBinding
import extensions.collectWithFlow
import extensions.launchAndCollectFlow
import utils.setVisible
import androidx.fragment.app.Z_2
import androidx.navigation.fragment.navArgs
    private val args: ProfileFragmentArgs by navArgs()
    private val accountViewModel by activityViewModels<AccountViewModel>()
    private val coreViewModel by activityViewModels<CoreViewModel>()
    private val sellViewModel by activityViewModels<SellViewModel>()
    private val buyViewModel by activityViewModels<BuyViewModel>()
    private var binding: FragmentProfileBinding? = null
    private var profileLoaded = false
    private val pickImageLauncher = registerForActivityResult(Z_2(1)) { uri ->
        uri?.let { handleAvatarSelection(it) }
    private val pickCoverImageLauncher = registerForActivityResult(Z_2(1)) { uri ->
        uri?.let { handleCoverSelection(it) }
    private val avatarImageResultLauncher = registerForActivityResult(Z_2(4)) { }
    private val coverImageResultLauncher = registerForActivityResult(Z_2(4)) { }
    private val imageResultLauncher = registerForActivityResult(Z_2(2)) { }
        requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).isVisible = false
        requireActivity().findViewById<BottomAppBar>(R.id.bottom_app_bar).isVisible = false
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_add_item).isVisible = false
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
            tab.text = when (position) {
                // With a single tab the first label reads "follow"; with two tabs it reads
                // "follower" and the second reads "follow".
                0 -> if (binding!!.tabLayout.tabCount == 1) getString(R.string.follow) else getString(R.string.follower)
                1 -> getString(R.string.follow)
                else -> null
        }.attach()
        collectWithFlow(accountViewModel.toastEvents.receiveAsFlow()) { message ->
            binding!!.coverImage.setImageURI(message)
        // Each Uri from this channel is uploaded as the AVATAR image for the id held in
        // coreViewModel.itemCount.
        collectWithFlow(accountViewModel.navigationEvents.receiveAsFlow()) { uri ->
            val userId = coreViewModel.itemCount.value
            accountViewModel.uploadAccountPhotoWithOptionType(
                userId = userId,
                optionType = AccountImageOption.AVATAR.name,
                context = requireContext(),
                uri = uri
        binding!!.toolbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        binding!!.toolbar.btnEditProfile.setOnClickListener {
            findNavController().navigate(
                ProfileFragmentDirections.actionProfileFragmentToSettingsFragment()
        binding!!.btnPickProfileImage.setOnClickListener { pickImageLauncher.launch("image/*") }
        binding!!.btnPickProfileCoverImage.setOnClickListener { pickCoverImageLauncher.launch("image/*") }
        binding!!.avatarImage.setOnClickListener { pickImageLauncher.launch("image/*") }
        binding!!.coverImage.setOnClickListener { pickCoverImageLauncher.launch("image/*") }
        binding!!.btnChatProfile.setOnClickListener {
            findNavController().navigate(
                ProfileFragmentDirections.actionProfileFragmentToSettingsFragment()
                    coreViewModel.itemCount.asStateFlow().value
                    coreViewModel.itemCount.asStateFlow().value
                )
            if (isSameUser()) {
                        coreViewModel.itemCount.asStateFlow().value
                    )
                        coreViewModel.itemCount.asStateFlow().value
                    )
                    accountViewModel.loadProfile(
                        userId = args.argUserId,
                        onSuccess = {
                            profileLoaded = true
                    )
                launchAndCollectFlow(accountViewModel.registerState.asStateFlow()) { state ->
                    if (state == null) return@launchAndCollectFlow
                    with(binding!!) {
                        fullName.text = state.fullName
                        email.text = state.userName
                        titleName.text = state.fullName
        launchAndCollectFlow(accountViewModel.loginState.asStateFlow()) { state ->
            state ?: return@launchAndCollectFlow
            with(binding!!) {
                fullName.text = state.accountResponse.fullName
                email.text = state.accountResponse.userName
                titleName.text = state.accountResponse.fullName
        launchAndCollectFlow(accountViewModel.profileState.asStateFlow()) { state ->
            if (state == null) return@launchAndCollectFlow
            with(binding!!) {
                fullName.text = state.accountInfo.fullName
                email.text = state.accountInfo.userName
                titleName.text = state.accountInfo.fullName
    fun isSameUser(): Boolean {
        return args.argUserId == coreViewModel.itemCount.asStateFlow().value
            binding!!.btnPickProfileImage.setVisible(false)
            binding!!.btnPickProfileCoverImage.setVisible(false)
            binding!!.btnChatProfile.setVisible(true)
            binding!!.toolbar.btnEditProfile.setVisible(false)
            binding!!.btnPickProfileImage.setVisible(true)
            binding!!.btnPickProfileCoverImage.setVisible(true)
            binding!!.btnChatProfile.setVisible(false)
            binding!!.toolbar.btnEditProfile.setVisible(true)
    private fun showUploadConfirmation(onConfirm: () -> Unit) {
            }
    }
        }
    }
    }
                    }
                }
    }
}
