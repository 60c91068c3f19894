package app.flow

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.sell.adapter.SellPostListAdapter
import app.ui.binding.DialogBinding
import app.ui.binding.ListScreenBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

@AndroidEntryPoint
class SellPostListFragment : Fragment(), SellDelegate {
    private var _binding: ListScreenBinding? = null
    /**
     * Throws from onDestroyView until the next onCreateView.
     */
    private val binding get() = _binding!!
    private lateinit var sellPostListAdapter: SellPostListAdapter
    private val sellViewModel: SellViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private lateinit var dialogBinding: DialogBinding
    private lateinit var bottomSheetDialog: BottomSheetDialog

    override fun openSellPostDetail(
        sellPostId: Int,
        sellPostUserId: Int
    ) {
        findNavController().navigateIgnoreReturn(
            ActionSellFragmentToSellDetailFragment(
                sellPostId, sellPostUserId
            ),
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        collectStateFlow(mainViewModel.sellFormState.asStateFlow()) {
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument counts as false and shows the full list.
        val isFromPromotion = arguments?.getBoolean("fromPromotion") == true
        binding.titleText.text = getString(
            if (isFromPromotion) R.string.promotion_list else R.string.sell_list
        )
        sellPostListAdapter = SellPostListAdapter(this)
        binding.apply {
            listView.adapter = sellPostListAdapter
            listView.layoutManager = StaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL)
            sellPostListAdapter.setListType(2)
            refreshLayout.setOnRefreshListener { sellViewModel.fetchAllSellPosts() }
            // Tapping the empty layout opens the create screen.
            emptyLayout.setOnClickListener { findNavController().navigate(actionSellFragmentToCreateSellPostFragment()) }
        }
        // receiveAsFlow hands each event to a single collector once, so a toast is not repeated on
        // resubscription.
        collectFlow(sellViewModel.eventChannel.receiveAsFlow()) { event ->
            when (event) {
                is SellViewModel.SellEvent.Success -> toast(event.message)
                is SellViewModel.SellEvent.Error -> toast(event.message)
                else -> Unit
            }
        }
        // This flow only toggles the shimmer. It shows only while loading with nothing to display.
        // In promotion mode only promotion posts count: loading with 5 posts, none promoted, still
        // shows it.
        collectStateFlow(sellViewModel.isLoading.asStateFlow()) {
            if (isFromPromotion) {
                val filteredList = sellViewModel.sellPosts.filter {
                    it.isPromotion == true
                }
                if (it && filteredList.isEmpty()) {
                    binding.shimmerViewContainer.visible()
                    binding.shimmerViewContainer.startShimmer()
                } else {
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.gone()
                }
            } else {
                if (it && sellViewModel.sellPosts.isEmpty()) {
                    binding.shimmerViewContainer.visible()
                    binding.shimmerViewContainer.startShimmer()
                } else {
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.gone()
                }
            }
        }
        // Deletion runs only after confirmation in the bottom sheet. The list is fetched again
        // whether the delete succeeded or failed.
        sellPostListAdapter.setOnSellPostLongClickListener { sellPostId ->
            bottomSheetDialogForSellPostDelete(sellPostId.toString()){
                sellViewModel.deleteSellPost(
                    sellPostId.toInt()
                ) { success ->
                    if (success) {
                        Log.d("DeleteSellPost", "Post deleted!")
                    } else {
                        Log.d("DeleteSellPost", "Error deleting post!")
                    }
                    sellViewModel.fetchAllSellPosts()
                }
            }
        }
        // Only this flow submits the list, hides the empty layout and stops the pull-to-refresh
        // spinner. That happens once refreshing ends or posts already exist.
        collectStateFlow(sellViewModel.isRefreshing.asStateFlow()) {
            val fromPromotion = arguments?.getBoolean("fromPromotion") == true
            if (fromPromotion) {
                val filteredList = sellViewModel.sellPosts.filter {
                    it.isPromotion == true
                }
                if (it && filteredList.isEmpty()) {
                    binding.shimmerViewContainer.visible()
                    binding.shimmerViewContainer.startShimmer()
                } else {
                    binding.refreshLayout.isRefreshing = false
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.gone()
                    // The empty layout is hidden on every submit, even when the submitted list is
                    // empty.
                    binding.emptyLayout.gone()
                    sellPostListAdapter.submitList(
                        sellViewModel.sellPosts.filter {
                            it.isPromotion == true
                        }
                    )
                }
            } else {
                if (it && sellViewModel.sellPosts.isEmpty()) {
                    binding.shimmerViewContainer.visible()
                    binding.shimmerViewContainer.startShimmer()
                } else {
                    binding.refreshLayout.isRefreshing = false
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.gone()
                    binding.emptyLayout.gone()
                    sellPostListAdapter.submitList(sellViewModel.sellPosts)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so views are not held after the view is destroyed.
        _binding = null
    }

    /**
     * Each call builds a new dialog and binding and replaces the stored ones; an earlier dialog is
     * not dismissed here.
     */
    private fun bottomSheetDialogForSellPostDelete(sellPostId: String, action: () -> Unit) {
        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogStyle)
        dialogBinding = DialogBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(dialogBinding.root)
        dialogBinding.apply {
            dialogBinding.orText.text = getString(R.string.delete_post)
            confirmButton.setOnClickListener {
                // The action runs before the sheet is dismissed.
                action.invoke()
                bottomSheetDialog.dismiss()
            }
            cancelButton.setOnClickListener { bottomSheetDialog.dismiss() }
        }
        bottomSheetDialog.show()
    }

    companion object {
        private const val COLUMN_COUNT = 2
    }
}
