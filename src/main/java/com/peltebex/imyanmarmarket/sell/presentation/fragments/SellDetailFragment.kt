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
import androidx.fragment.app.setFragmentResultListener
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
import app.sell.coroutines.PostCountLoader
import app.sell.delegate.ImageScreenDelegate
import app.sell.delegate.SellDelegate
import app.sell.model.ImageScreenType
import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSellpostDetailBinding
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
@SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
class SellDetailFragment : Fragment(), ImageScreenDelegate, SellDelegate {

    val sellViewModel : SellViewModel by viewModels()
    val coreViewModel : CoreViewModel by activityViewModels()
    val accountViewModel: AccountViewModel by activityViewModels()
    val navArgs = navArgs<SellDetailFragmentArgs>()

    lateinit var mSellDetailBannerAdapter : SellDetailBannerAdapter
    lateinit var mSimilarItemAdapter: SimilarItemAdapter
    var photoUrls : List<String> = listOf()
    var salePhotos : List<SalePhotoVO> = listOf()
    /** Set once the detail has been bound: the view count is posted before the first binding only. */
    var tokenSent = false

    /**
     * Used both as the fragment result request key and as the bundle key holding the pager index.
     */
    private val KEY_CURRENTVIEWPAGER_INDEX = "CurrentViewPagerIndex"

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    var binding : FragmentSellpostDetailBinding? = null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSellpostDetailBinding.inflate(layoutInflater, container)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters are rebuilt on every view creation, so each new view gets fresh adapters.
        mSellDetailBannerAdapter = SellDetailBannerAdapter(
            this,
            ImageScreenType.SELL_DETAIL
        )

        binding!!.viewPagerSellDetail.adapter = mSellDetailBannerAdapter
        // The dots follow the pager's pages and current position.
        binding!!.dotsIndicatorSellDetail.attachTo(binding!!.viewPagerSellDetail)

        /** Set the result listener */
        setFragmentResultListener(KEY_CURRENTVIEWPAGER_INDEX) { _, bundle ->
            binding!!.viewPagerSellDetail.currentItem = bundle.getInt("currentPhotoIndex")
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

        sellViewModel.fetchPostById(navArgs.value.argSellPostId, "Bearer " + coreViewModel.accessToken.asStateFlow().value)

        FlowExtensions.observe(viewLifecycleOwner, sellViewModel.imageState.asStateFlow()) { state ->
            val detail = state.sellPostDetail ?: return@observe
            // The view is counted once per screen, three seconds after its first binding.
            if (!tokenSent) {
                sellViewModel.viewModelScope.launch {
                    PostCountLoader(navArgs.value.argSellPostId, sellViewModel, "Bearer " + coreViewModel.accessToken.asStateFlow().value)()
                }
            }
            SellDetailBinder(this, detail).bind()
            // SellDetailActionListener kinds: 0 share, 1 the category's search, else the seller.
            binding!!.btnShare.setOnClickListener(SellDetailActionListener(this, detail, 0))
            binding!!.tvCategory.setOnClickListener(SellDetailActionListener(detail, this))
            binding!!.llSeller.setOnClickListener(SellDetailActionListener(this, detail, 2))
            viewLifecycleOwner.lifecycleScope.launch { SellDetailOwnerVisibility(this@SellDetailFragment, detail.user?.uuid)() }
        }
    }

    override fun onItemClick(position: Int) {
        val action = ActionSellDetailFragmentToViewSellProductImageFragment()
        action.arguments.put("argSalePhotoIndex", position)
        action.arguments.put("argSalePhotos", SalePhotoArg(salePhotos))
        findNavController().navigateByAction(action, null)
    }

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
        val intent = Intent()
        intent.component = ComponentName(packageName, className)
        // Required because the intent may be started outside the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no activity resolves for this component, nothing is opened and no store fallback
        // runs.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // The store app is tried first. If it is absent, the web listing is opened
                // instead.
                val marketIntent = Intent(Intent.ACTION_VIEW)
                marketIntent.data = Uri.parse("market://details?id=" + packageName)
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(webIntent)
                }
            }
        }
    }

    /** Opens the store listing of the given package, in the browser if no store app is present. */
    fun openMarketListing(packageName: String) {
        try {
            // Any exception, such as a missing store app, falls through to the web listing.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
            requireContext().startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }
}
