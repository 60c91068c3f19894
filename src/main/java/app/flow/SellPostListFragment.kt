/*
 * Shows sell posts as a paged two-column staggered grid, titled as the promotion list or the sell
 * list according to the fromPromotion argument. Paging data comes from the sell view model's
 * formState and reaches the adapter through submitPagingData, and the adapter's load states drive
 * the shimmer and the empty layout. Taps on a post call back into openSellDetail through
 * SellDelegate. Pull-to-refresh and the sort sheet are handed to dispatchers by kind number, and
 * the view model's two refresh channels end the spinner. The first load runs once, when the
 * fragment is created with no saved state.
 */
package app.flow

import account.presentation.callbacks.ClickDispatcher
import account.presentation.callbacks.CallbackDispatcher
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.di.ViewModelFactory
import app.flow2.FlowExtensions
import app.flow2.navigateByAction
import app.sell.adapter.SellPostListAdapter
import app.sell.delegate.SellDelegate
import app.ui.binding.SortSheetBinding as DialogBinding
import app.ui.binding.ListScreenBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import dagger.hilt.android.AndroidEntryPoint
import event.FieldOne
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SellPostListFragment : Fragment(), SellDelegate {
    private var _binding: ListScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    val binding get() = _binding!!
    lateinit var sellPostListAdapter: SellPostListAdapter
    val sellViewModel: SellViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    lateinit var dialogBinding: DialogBinding
    lateinit var dialog: BottomSheetDialog

    /**
     * The viewModels() delegate for sellViewModel takes its factory from here, so that view model
     * is built by ViewModelFactory.of on first access.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun openSellDetail(
        sellPostId: Int,
        sellPostUserId: Int
    ) {
        // The post id and the post owner's user id travel to the detail screen as navigation
        // arguments under these keys.
        val action = ActionSellFragmentToSellDetailFragment()
        action.arguments.put("argSellPostId", sellPostId)
        action.arguments.put("argSellPostUserId", sellPostUserId)
        findNavController().navigateByAction(action, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListScreenBinding.inflate(layoutInflater, container)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The sort label follows the sort chosen last (MainViewModel's five flags).
        FlowExtensions.observe(viewLifecycleOwner, mainViewModel._sellFormState.asStateFlow(), FormErrorMessageUpdater(this)::update)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key reads as false, which gives the sell list title and the
        // non-promotion first load.
        val isFromPromotion = arguments?.getBoolean("fromPromotion") == true
        binding.titleText.text = getString(
            if (isFromPromotion) R.string.promotion_list else R.string.sell_list
        )
        sellPostListAdapter = SellPostListAdapter(this)
        binding.apply {
            listView.adapter = sellPostListAdapter
            listView.layoutManager = StaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL)
            // CallbackDispatcher kind 5: the list anew in time order, its label, and the sort flags
            // reset to "time".
            refreshLayout.setOnRefreshListener(CallbackDispatcher(this@SellPostListFragment, 5))
            // ClickDispatcher kind 2: the sort sheet, its boxes checked from the sort state, each
            // box a sort.
            messageView.setOnClickListener(ClickDispatcher(this@SellPostListFragment, 2))
            // The empty layout, shown when a load ends with no posts, opens the create screen in
            // CreatePost mode.
            emptyLayout.setOnClickListener {
                val action = ActionSellFragmentToCreateSellPostFragment()
                action.arguments.put("argCreateScreenType", "CreatePost")
                findNavController().navigateByAction(action, null)
            }
        }
        // The refresh channels (errorChannel for time order, resultChannel for the other sorts)
        // end the pull-to-refresh spinner and bring the list back to its top.
        for (channel in listOf(sellViewModel.errorChannel, sellViewModel.resultChannel)) {
            FlowExtensions.collectFlow(viewLifecycleOwner, channel.receiveAsFlow()) { isRefreshing ->
                binding.refreshLayout.isRefreshing = isRefreshing as Boolean
                binding.listView.scrollToPosition(0)
            }
        }
        // The shimmer shows only while loading with nothing to display; the empty layout once a
        // load ends with no posts.
        sellPostListAdapter.addLoadStateListener { states ->
            val loading = states.refresh is LoadState.Loading
            // Items already on screen during a refresh hide the shimmer, so it appears only over a
            // blank list.
            if (loading && sellPostListAdapter.itemCount == 0) {
                binding.shimmerLayout.visibility = View.VISIBLE
                binding.shimmerLayout.startShimmer()
            } else {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
            }
            // A refresh that ended in error also counts as not loading, so zero items then shows
            // the empty layout too.
            binding.emptyLayout.visibility =
                if (!loading && sellPostListAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        @Suppress("UNCHECKED_CAST")
        FlowExtensions.observe(viewLifecycleOwner, sellViewModel.formState.asStateFlow()) { submitPagingData(it as androidx.paging.PagingData<Any>, this) }
        // The first load: promotion posts when opened from Home's promotions, else time order.
        if (savedInstanceState == null) {
            viewLifecycleOwner.lifecycleScope.launch { applyPromotionFilter(false, isFromPromotion, this@SellPostListFragment) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not hold views after its view is destroyed.
        _binding = null
    }

    companion object {
        private const val COLUMN_COUNT = 2
    }
}
