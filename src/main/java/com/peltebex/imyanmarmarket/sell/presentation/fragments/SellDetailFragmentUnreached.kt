// Lines of SellDetailFragment's rewrite that the joined screen no longer holds: code of an unrelated
// app (report screen, plus-user upgrade, edit-from-detail, its ad tables), which no job here reaches,
// and the rewrite's own names for what the decompiled helpers now do. Kept verbatim, in their
// original order, out of the build.
import adapters.CarsDbAdCarListingAdapter
import app.sell.adapter.ImhAdPostAdapter
import adapters.SellDetailBannerAdapter
import adapters.SimilarItemAdapter
    // ...
import callbacks.ISalePhotoListener
    // ...
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
    // ...
import enums.eAppFlow
import extensions.collectLifecycleFlow
import listeners.IItemListener
import navargs.ActionSellDetailToSalePhotos
import navargs.ActionSellDetailToSellDetail
    // ...
import navigation.safeNavigate
import utils.navbarAppearance_1_BLACK
import utils.statusbarAppearance_1_WHITE

class SellDetailFragment : Fragment(), ISalePhotoListener, IItemListener {

    private val mViewModel : SellViewModel by viewModels()
    private val mCoreViewModel : CoreViewModel by activityViewModels()
    private val mSearchViewModel : SearchViewModel by activityViewModels()
    private val mAccountViewModel: AccountViewModel by activityViewModels()
    private val args: SellDetailFragmentArgs by navArgs()

    private lateinit var mSellDetailBannerAdapter : SellDetailBannerAdapter
    private lateinit var imhAdPostAdapter: ImhAdPostAdapter
    private lateinit var mSimilarItemAdapter: SimilarItemAdapter
    private lateinit var carsDbAdCarListingAdapter: CarsDbAdCarListingAdapter
    private var mPhotoUrls : List<String> = listOf()
    private var mSalePhotos : List<SalePhotoResponse> = listOf()
    private var mIsPlusUserSubscribed = false

    private var _binding : FragmentSellpostDetailBinding? = null
    // ...
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
    // ...
    private val binding get() = _binding!!

        _binding = FragmentSellpostDetailBinding.inflate(layoutInflater)
        return binding.root

        requireActivity().statusbarAppearance_1_WHITE()
        requireActivity().navbarAppearance_1_BLACK()
        // A value of 0 means no current sale post, so the account post is neither set nor loaded.
        if (mCoreViewModel.currentSaleAdPostId.value != 0){
            mAccountViewModel.setSellPostId(mCoreViewModel.currentSaleAdPostId.value)
            mAccountViewModel.loadSellPost(mCoreViewModel.currentSaleAdPostId.value)
    // ...
            eAppFlow.SELL_DETAIL

        binding.viewPagerSellDetail.adapter = mSellDetailBannerAdapter
        // The tab indicator follows the pager's pages and current position.
        binding.mTablayout.attachTo(binding.viewPagerSellDetail)

        imhAdPostAdapter = ImhAdPostAdapter(this)
        binding.mRecyclerViewimhAd.adapter = imhAdPostAdapter
        collectLifecycleFlow(mViewModel.imhAdPostResponse) {
            when (it) {
                is IHMItemApiResponse.Error -> {
                    // An error with an empty message leaves the section as it was.
                    if (it.message.isNotEmpty()){
                        binding.mLinearLayoutimhAd.gone()
                        binding.mRecyclerViewimhAd.gone()
                        binding.mShimmerViewimhPost.gone()

                is IHMItemApiResponse.Loading -> {
                    binding.mLinearLayoutimhAd.visi()
                    binding.mRecyclerViewimhAd.visi()
                    binding.mShimmerViewimhPost.visi()
                    binding.mShimmerViewimhPost.showShimmer(true)

                is IHMItemApiResponse.Success -> {
                    binding.mLinearLayoutimhAd.visi()
                    binding.mRecyclerViewimhAd.visi()
                    binding.mShimmerViewimhPost.gone()
                    binding.mShimmerViewimhPost.hideShimmer()

                    // An empty list is not submitted, so the adapter keeps any earlier items.
                    if (it.postList.isNotEmpty()){
                        imhAdPostAdapter.submitList(it.postList)

        carsDbAdCarListingAdapter = CarsDbAdCarListingAdapter(this)
        binding.mRecyclerViewcarsDbAd.adapter = carsDbAdCarListingAdapter
        collectLifecycleFlow(mViewModel.carsDbAdResponse) {
            when (it) {
                is ICarsDbResponse.Error -> {
                    // Unlike the post ads, any error hides the cars section regardless of its
                    // message.
                    binding.mLinearLayoutcarsDbAd.gone()
                    binding.mRecyclerViewcarsDbAd.gone()
                    binding.mShimmerViewcarsDbPost.gone()

                is ICarsDbResponse.Loading -> {
                    binding.mLinearLayoutcarsDbAd.visi()
                    binding.mRecyclerViewcarsDbAd.visi()
                    binding.mShimmerViewcarsDbPost.visi()
                    binding.mShimmerViewcarsDbPost.showShimmer(true)

                is ICarsDbResponse.Success -> {
                    binding.mLinearLayoutcarsDbAd.visi()
                    binding.mRecyclerViewcarsDbAd.visi()
                    binding.mShimmerViewcarsDbPost.gone()
                    binding.mShimmerViewcarsDbPost.hideShimmer()

                    // An empty list keeps the previously submitted items.
                    if (it.postList.isNotEmpty()){
                        carsDbAdCarListingAdapter.submitList(it.postList)

            binding.viewPagerSellDetail.currentItem = bundle.getInt(KEY_CURRENTVIEWPAGER_INDEX)

        binding.mRecyclerViewSimilarItems.adapter = mSimilarItemAdapter
        binding.mRecyclerViewSimilarItems.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        binding.toolbar.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.toolbar.btnMore.setOnClickListener {
            // Any exception from creating the link is swallowed, and the tap does nothing.
    // ...
                mViewModel.createDynamicLink(mCoreViewModel.currentSaleAdPostId.value)
            } catch (e: Exception){
            }
        }
        binding.btnReport.setOnClickListener {
            // The report uses the post id as shown in tvPostId, not the id held by the view model.
            val postid = _binding?.tvPostId?.text.toString()
            val action = SellDetailFragmentDirections.actionGlobalReportFragment(postid, eReportFrom.SELL_POST)
            findNavController().safeNavigate(action, null)
        }
        binding.btnEdit.setOnClickListener {
            // The edit form receives whatever post the item flow holds at the moment of the tap.
            val action = SellDetailFragmentDirections.actionGlobalToSellForm(EditablePost(post = mViewModel.itemResponse.value, isEditable = true, fromWhere = TableSaleAd.TABLE_NAME))
            findNavController().safeNavigate(action, null)
        }
        // The parent fragment must be an ImhHomeFragment; any other parent makes this cast throw
        // ClassCastException.
        binding.btnUpgrade.setOnClickListener {
            (parentFragment as ImhHomeFragment).onMenuClicked()
        }
        binding.tvSeeAllImhAds.setOnClickListener {
            openApp(Constants.SELL_ANDROID_APP_PACKAGE_NAME, Constants.SELL_ANDROID_APP_STORE_URL_PACKAGE_NAME)
        }
        binding.tvSeeAllCarsDbAds.setOnClickListener {
            openPlayStore(Constants.CAR_STORE_APP_PACKAGE_NAME)
        }

        // This flag lives on the fragment, not the view, so it survives view recreation. Once a
        // post reports a plus user, later onViewCreated calls skip both user lookups.
        if (!mIsPlusUserSubscribed){
            mViewModel.getIsPlusUserMutable(args.argSellPostUserId, "Bearer " + mCoreViewModel.accessToken.value.toString())
            mViewModel.pFetchVerificationStatus(args.argSellPostUserId, "Bearer " + mCoreViewModel.accessToken.value)
        }

        mViewModel.getAllSimilars()
        mViewModel.getFullPost()

        collectLifecycleFlow(mViewModel.itemResponse) { result ->
            when (result) {
                is IItemApiResponse.Error -> {
                    if (result.message.isNotEmpty()){
                        // On this timeout the screen is left after the toast. Any other non-empty
                        // error shows a long toast and stays on the screen.
                        if (result.message == Constants.VERY_WEAK_NETWORK_TIME_OUT){
                            requireActivity().toast("Poor network connection. please try again later.")
                            findNavController().navigateUp()
                        } else {
                            requireActivity().longToast(result.message)
                        }
                    }
                }
                is IItemApiResponse.Loading -> {
                }
                is IItemApiResponse.Success -> {
                    // Only the first successful post is cached in the shared view model. If a post
                    // with an id is already stored there, later results leave it unchanged.
                    if(mCoreViewModel.currentSaleAdItemResponse?.id == null){
                        mCoreViewModel.currentSaleAdItemResponse = result.post
                        val post = result.post

                        // A user counts as plus only when isPlus is exactly 1. A missing user
                        // counts as not plus.
                        post.isPlusUser = post.user?.isPlus == 1

                        mCoreViewModel.currentSaleAdItemResponse = post
                        // Setting this stops the plus and verification fetches on the next view
                        // creation.
                        mIsPlusUserSubscribed = post.user?.isPlus == 1
                    }
                }
            }
        }
    }

    override fun onSalePhotoClick(index: Int) {
        val action = ActionSellDetailToSalePhotos()
            .setArgSalePhotoIndex(index)
            .setArgSalePhotos(SalePhotoArg(mSalePhotos))
        findNavController().safeNavigate(action, null)
    }

    override fun onItemClick(postId: Int, userId: Int) {
        // Search mode is turned off before opening another post's detail.
        mSearchViewModel.setSearchMode(false)
        val action = ActionSellDetailToSellDetail()
            .setArgSellPostId(postId)
            .setArgSellPostUserId(userId)
        findNavController().safeNavigate(action, null)
    }

    fun openApp(packageName: String, className: String) {
    // ...
                }
            }
        }
    }

    fun openPlayStore(packageName: String) {
        try {
    // ...
        }
    }

        _binding = null
    }
}
