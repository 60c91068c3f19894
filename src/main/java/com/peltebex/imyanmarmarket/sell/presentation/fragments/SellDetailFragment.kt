/*
 * Shows one sale post's detail screen: a photo pager with dots, the post's fields bound from
 * SellViewModel.imageState, two horizontal listing sections and a similar-items list.
 * onViewCreated hides the activity's bottom bars and wires the adapters and click listeners. While
 * tokenSent is false, it asks the fragment-scoped SellViewModel to fetch the post named by the
 * navigation argument and starts both listing loaders. Each non-null detail is copied to the
 * activity-scoped SellViewModel, then bound, and gets its share, category and seller listeners.
 * Adapter callbacks open the image viewer or a new detail screen of this same fragment, and the
 * viewer's chosen page comes back as a fragment result.
 */
package com.peltebex.imyanmarmarket.sell.presentation.fragments

import app.sell.adapter.SalePhotoAdapter as SellDetailBannerAdapter
import app.sell.adapter.SimilarSellPostAdapter as SimilarItemAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewModelFactory
import app.flow.SellDetailFragmentArgs
import app.flow.ActionSellDetailFragmentSelf
import app.flow.ActionSellDetailFragmentToViewSellProductImageFragment
import com.peltebex.imyanmarmarket.sell.presentation.constants.SalePhotoArg
import app.flow.SellDetailActionListener
import app.flow.SellDetailBinder
import app.flow.SellDetailClickListener
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import app.flow.SellDetailOwnerVisibility
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import app.sell.coroutines.LoadCarAdsCoroutine
import app.sell.coroutines.LoadImhAdsCoroutine
import app.sell.coroutines.PostCountLoader
import app.sell.adapter.CarsListingAdapter as CarsDbAdCarListingAdapter
import app.sell.adapter.ImhAdPostAdapter
import app.sell.delegate.ImageScreenDelegate
import app.sell.delegate.SellDelegate
import app.sell.model.ImageScreenType
import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import com.peltebex.imyanmarmarket.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSellpostDetailBinding
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
@SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
class SellDetailFragment : Fragment(), ImageScreenDelegate, SellDelegate {

    /**
     * Fragment-scoped and built by defaultViewModelProviderFactory, so it outlives view rebuilds
     * and its StateFlows still hold the loaded detail when the user comes back.
     */
    val sellViewModel : SellViewModel by viewModels()
    /**
     * Activity-scoped; accessToken is read here only as its value at the moment of each request.
     */
    val coreViewModel : CoreViewModel by activityViewModels()
    val accountViewModel: AccountViewModel by activityViewModels()
    /** The activity's SellViewModel: the post the seller's profile chats about. */
    private val activitySellViewModel: SellViewModel by activityViewModels()
    /**
     * Lazy: the arguments are read when value is first used, and argSellPostId feeds both the
     * fetch and the view counter.
     */
    val navArgs = navArgs<SellDetailFragmentArgs>()

    lateinit var mSellDetailBannerAdapter : SellDetailBannerAdapter
    lateinit var mSimilarItemAdapter: SimilarItemAdapter
    private lateinit var imhAdPostAdapter: ImhAdPostAdapter
    private lateinit var carsDbAdCarListingAdapter: CarsDbAdCarListingAdapter
    var photoUrls : List<String> = listOf()
    /**
     * Handed whole to the image viewer together with the tapped index; starts empty.
     */
    var salePhotos : List<SalePhotoVO> = listOf()
    /** Set once the detail has been bound: the detail is loaded and its view counted before that only. */
    var tokenSent = false

    /**
     * Request key the image viewer's result must use, carrying an Int under "currentPhotoIndex".
     */
    private val KEY_CURRENTVIEWPAGER_INDEX = "CurrentViewPagerIndex"

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    var binding : FragmentSellpostDetailBinding? = null

    /**
     * Uses requireContext, so it can be read only once the fragment is attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated from the fragment's own layoutInflater rather than the inflater parameter.
        binding = FragmentSellpostDetailBinding.inflate(layoutInflater, container)
        return binding!!.root
    }


    /** A listing section: shimmer while loading, hidden on an error; an empty list keeps the items shown before. */
    private fun showListing(header: View, list: View, shimmer: com.facebook.shimmer.ShimmerFrameLayout, error: Boolean, loading: Boolean, submit: () -> Unit) {
        header.visibility = if (error) View.GONE else View.VISIBLE
        list.visibility = header.visibility
        // Example: error=false and loading=true leave header, list and shimmer visible and skip
        // submit, while error=true hides all three.
        shimmer.visibility = if (loading && !error) View.VISIBLE else View.GONE
        if (error) return
        // submit runs only once loading has ended without error, right after the shimmer stops.
        if (loading) shimmer.showShimmer(true) else { shimmer.hideShimmer(); submit() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of the three ids must exist in the host activity's layout, because the lookup
        // result is used with no null check.
        listOf(R.id.bnv_main, R.id.bar_bnv, R.id.fab_bnv).forEach { requireActivity().findViewById<View>(it).visibility = View.GONE }
        // The adapter gets this fragment as its ImageScreenDelegate, so a photo tap calls
        // onItemClick with the page position.
        mSellDetailBannerAdapter = SellDetailBannerAdapter(
            this,
            ImageScreenType.SELL_DETAIL
        )

        binding!!.viewPagerSellDetail.adapter = mSellDetailBannerAdapter
        // The dots follow the pager's pages and current position.
        binding!!.dotsIndicatorSellDetail.attachTo(binding!!.viewPagerSellDetail)

        imhAdPostAdapter = ImhAdPostAdapter(this)
        binding!!.mRecyclerViewimhAd.adapter = imhAdPostAdapter
        binding!!.mRecyclerViewimhAd.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The IMH listings (SellViewModel.dateState): shimmer while loading, hidden on an error,
        // an empty list keeps the items shown before.
        FlowExtensions.observe(viewLifecycleOwner, sellViewModel.dateState.asStateFlow()) {
            // If an emission arrives after onDestroyView has cleared the binding, the observer
            // returns without touching views.
            val section = binding ?: return@observe
            showListing(section.mLinearLayoutimhAd, section.mRecyclerViewimhAd, section.mShimmerViewimhPost, it.error, it.isLoading) {
                // A null or empty list leaves the adapter's earlier items in place.
                if (!it.imhAdPostList.isNullOrEmpty()) imhAdPostAdapter.submitList(it.imhAdPostList)
            }
        }

        carsDbAdCarListingAdapter = CarsDbAdCarListingAdapter(this)
        binding!!.mRecyclerViewcarsDbAd.adapter = carsDbAdCarListingAdapter
        // Horizontal and not reversed, as for the other two lists.
        binding!!.mRecyclerViewcarsDbAd.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The CarsDb listings (SellViewModel.timeState), shown as the IMH ones are.
        FlowExtensions.observe(viewLifecycleOwner, sellViewModel.timeState.asStateFlow()) {
            val section = binding ?: return@observe
            showListing(section.mLinearLayoutcarsDbAd, section.mRecyclerViewcarsDbAd, section.mShimmerViewcarsDbPost, it.error, it.isLoading) {
                if (!it.carsAdPostList.isNullOrEmpty()) carsDbAdCarListingAdapter.submitList(it.carsAdPostList)
            }
        }

        mSimilarItemAdapter = SimilarItemAdapter(this)
        binding!!.mRecyclerViewSimilarItems.adapter = mSimilarItemAdapter
        binding!!.mRecyclerViewSimilarItems.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // SellDetailClickListener kinds: 0 back, 1 phone sheet, 2 chat, 3 favourite, 4 copy the
        // post id, 5 IMH app, else CarsDb app.
        binding!!.btnBack.setOnClickListener(SellDetailClickListener(this, 0))
        binding!!.btnPhone.setOnClickListener(SellDetailClickListener(this, 1))
        binding!!.btnChatSellDetail.setOnClickListener(SellDetailClickListener(this, 2))
        binding!!.btnFavourite.setOnClickListener(SellDetailClickListener(this, 3))
        binding!!.tvUuid.setOnClickListener(SellDetailClickListener(this, 4))
        binding!!.tvSeeAllImhAds.setOnClickListener(SellDetailClickListener(this, 5))
        binding!!.tvSeeAllCarsDbAds.setOnClickListener(SellDetailClickListener(this, 6))

        // Loaded once per screen: a view rebuilt on return binds the detail the ViewModel holds.
        if (!tokenSent) {
            // The token's value is taken once, here, so a later token change does not affect this
            // request.
            sellViewModel.fetchPostById(navArgs.value.argSellPostId, "Bearer " + coreViewModel.accessToken.asStateFlow().value)
            // Both loaders run concurrently in viewModelScope, so they keep going across a view
            // rebuild and stop only when the ViewModel is cleared.
            sellViewModel.viewModelScope.launch { LoadImhAdsCoroutine(sellViewModel)() }
            sellViewModel.viewModelScope.launch { LoadCarAdsCoroutine(sellViewModel)() }
        }

        // A StateFlow hands its current value to a new collector, so a rebuilt view binds the
        // stored detail without fetching it again.
        FlowExtensions.observe(viewLifecycleOwner, sellViewModel.imageState.asStateFlow()) { state ->
            val detail = state.sellPostDetail ?: return@observe
            // Mirrors the state into the activity's SellViewModel so screens sharing that scope
            // see the same post.
            activitySellViewModel.imageState.value = state
            // The view is counted once per screen, three seconds after its first binding.
            if (!tokenSent) {
                // The count runs in viewModelScope, so it is not cancelled if the view goes away
                // first.
                sellViewModel.viewModelScope.launch {
                    PostCountLoader(navArgs.value.argSellPostId, sellViewModel, "Bearer " + coreViewModel.accessToken.asStateFlow().value)()
                }
            }
            // Runs on every non-null emission, so the listeners below are replaced each time with
            // ones holding the newest detail.
            SellDetailBinder(this, detail).bind()
            // SellDetailActionListener kinds: 0 share, 1 the category's search, else the seller.
            binding!!.btnShare.setOnClickListener(SellDetailActionListener(this, detail, 0))
            binding!!.tvCategory.setOnClickListener(SellDetailActionListener(detail, this))
            binding!!.llSeller.setOnClickListener(SellDetailActionListener(this, detail, 2))
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed;
            // the seller uuid may be null when the detail has no user.
            viewLifecycleOwner.lifecycleScope.launch { SellDetailOwnerVisibility(this@SellDetailFragment, detail.user?.uuid)() }
        }

        /** Set the result listener: the image viewer's page, once the photos above are bound. */
        parentFragmentManager.setFragmentResultListener(KEY_CURRENTVIEWPAGER_INDEX, viewLifecycleOwner) { _, bundle ->
            binding!!.viewPagerSellDetail.setCurrentItem(bundle.getInt("currentPhotoIndex"), false)
        }
    }

    /**
     * position is the page tapped in the banner adapter and becomes the viewer's starting index.
     */
    override fun onItemClick(position: Int) {
        val action = ActionSellDetailFragmentToViewSellProductImageFragment()
        action.arguments.put("argSalePhotoIndex", position)
        action.arguments.put("argSalePhotos", SalePhotoArg(salePhotos))
        findNavController().navigateByAction(action, null)
    }

    /**
     * Pushes another copy of this destination, so the new fragment starts with tokenSent false and
     * loads its own post.
     */
    override fun openSellDetail(postId: Int, userId: Int) {
        val action = ActionSellDetailFragmentSelf()
        action.arguments.put("argSellPostId", postId)
        action.arguments.put("argSellPostUserId", userId)
        findNavController().navigateByAction(action, null)
    }

    /** The seller's phone numbers (SellDetailBinder keeps them in [photoUrls]). */
    fun getPhoneUrls(): List<String> = photoUrls

    /** Opens the given activity; falls back to the store listing when it cannot be started. */
    fun openAppComponent(packageName: String, className: String) {
        // The explicit component pins the exact activity, and NEW_TASK lets it start outside this
        // app's task.
        val intent = Intent()
        intent.component = ComponentName(packageName, className)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If nothing resolves, the method does nothing and there is no store fallback.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val marketIntent = Intent(Intent.ACTION_VIEW)
                marketIntent.data = Uri.parse("market://details?id=" + packageName)
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The last fallback is not caught, so a missing browser makes this call throw.
                    startActivity(webIntent)
                }
            }
        }
    }

    /** Opens the store listing of the given package, in the browser if no store app is present. */
    fun openMarketListing(packageName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
            // This second launch has no catch of its own.
            requireContext().startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after the view dies; observers guarded by a
        // null check stop touching it.
        binding = null
    }
}
