package com.peltebex.imyanmarmarket.buy.presentation.fragments

import adapters.BuyCommentAdapter
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.Fragment
import androidx.fragment.app.Z_2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.buy.ui.BuyDetailArgs
import buydetail.BuyDetailFragmentDirections
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BuyDetailBinding
import dialogs.showAlertDialog
import enums.CommentFilter
import enums.PostMode
import app.result.DescriptionChangedEvent
import app.result.PhotoChangedEvent
import extensions.collectLatestLifecycleFlow
import extensions.collectLifecycleFlow
import extensions.collectStartedLifecycleFlow
import extensions.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.flow2.ActionSpan
import utils.navigateByAction

@AndroidEntryPoint
class BuyDetailFragment : Fragment() {

    private var _b: BuyDetailBinding? = null
    /**
     * Throws before onCreateView and after onDestroyView; delayed callbacks read _b instead.
     */
    private val b get() = _b!!
    private val args: BuyDetailArgs by navArgs()
    private var toast: Toast? = null

    private val buyViewModel: BuyViewModel by viewModels()
    private val coreViewModel: CoreViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()

    private lateinit var mBuyCommentAdapter: BuyCommentAdapter

    private var commentFilter = CommentFilter.NONE
    private var sortOrder = "newest"
    private var initialDataLoaded = false
    private var replyingToId: Int? = null
    private var replyToCommentId: Int? = null

    private var selectedPhotoUri: Uri? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private var commentsLoading: Boolean = false

    /**
     * Launchers must be registered during fragment initialization, hence field initializers. A
     * null uri leaves the photo state untouched.
     */
    private val photoPickerLauncher = registerForActivityResult(Z_2(1)) { uri ->
        uri?.let {
            val path = it.toString()
            b.clCommentPhoto.visibility = View.VISIBLE
            b.ivCommentPhoto.loadImage(path, null, null, null, requireContext())
            buyViewModel.send(PhotoChangedEvent(path))
        }
    }

    /**
     * Reads selectedPhotoUri, so it has to be set before this launcher is started; a failed
     * capture clears it.
     */
    private val cameraLauncher = registerForActivityResult(Z_2(2)) { success ->
        if (success) {
            b.clCommentPhoto.visibility = View.VISIBLE
            val path = selectedPhotoUri.toString()
            b.ivCommentPhoto.loadImage(path, null, null, null, requireContext())
            buyViewModel.send(PhotoChangedEvent(path))
        } else {
            selectedPhotoUri = null
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = BuyDetailBinding.inflate(layoutInflater)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // get BottomNavView, BottomAppBar, FAB from the hosting activity
        val activity = requireActivity()
        val bottomNavView = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val bottomAppBar = activity.findViewById<BottomAppBar>(R.id.bottom_app_bar)
        val fab = activity.findViewById<FloatingActionButton>(R.id.nav_fab)
        // hide them immediately
        bottomNavView.visibility = View.GONE
        bottomAppBar.visibility = View.GONE
        fab.visibility = View.GONE
        coreViewModel.collectUserId()
        accountViewModel.setUserId(coreViewModel.itemCount.value)

        with(b) {
            tvTitle.text = getString(R.string.comments)
            commentFilter = CommentFilter.NONE
            mBuyCommentAdapter = BuyCommentAdapter(this@BuyDetailFragment, coreViewModel.itemCount.value, args.ownerId)
            rvComments.adapter = mBuyCommentAdapter
            rvComments.layoutManager = LinearLayoutManager(requireContext())
            mBuyCommentAdapter.u(1)
            btnBack.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            btnMore.setOnClickListener {
            }
            layoutAttachment.cardPhoto.setOnClickListener {
                toast?.cancel()
                // Cancelling the previous toast stops rapid taps from queueing several.
                toast = Toast.makeText(requireContext(), "Post Details", Toast.LENGTH_SHORT)
                toast?.show()
            }
            tvTitle.setOnClickListener {
                rvComments.smoothScrollToPosition(0)
            }
            btnSend.setOnClickListener {
                submitComment(this@BuyDetailFragment)
            }
            layoutAttachment.btnRemovePhoto.setOnClickListener {
                clearPhoto(this@BuyDetailFragment)
            }


            // Load Buy Detail if not loaded yet
            if(!initialDataLoaded) {
                buyViewModel.fetchBuyPost(args.id, "Bearer ${coreViewModel.searchText.value}")
                buyViewModel.fetchCategories(args.id, sortOrder)
                buyViewModel.fetchTownships(args.id, "Bearer ${coreViewModel.searchText.value}")
                // collectLatest matters here: submitData suspends, so a newer PagingData must
                // cancel the previous submit rather than wait behind it.
                collectLatestLifecycleFlow(buyViewModel.comments) { comments ->
                    mBuyCommentAdapter.submitData(comments)
                }
                // Any emitted result clears the input; the value itself is ignored.
                collectLifecycleFlow(buyViewModel.postCommentResult) { _ ->
                    etWriteCommentBuyDetail.text?.clear()
                    clearPhoto(this@BuyDetailFragment)
                }
                // Unlike a new post, an update also drops back to CREATE mode.
                collectLifecycleFlow(buyViewModel.updateCommentResult) { _ ->
                    etWriteCommentBuyDetail.text?.clear()
                    clearPhoto(this@BuyDetailFragment)
                    clearReply()
                }
                // The list is reloaded from the pager instead of removing the row locally.
                collectLifecycleFlow(buyViewModel.deleteCommentResult) { _ ->
                    mBuyCommentAdapter.refresh()
                }
            }
            collectLatestLifecycleFlow(buyViewModel.formState) { formState ->
                val buyPost = formState.buyPost
                tvUsername.text = buyPost.user?.name
                tvAddress.text = buyPost.user?.township?.name
                ivProfile.loadImage(buyPost.user?.image, null, null, null, requireContext())
            }
            collectLatestLifecycleFlow(buyViewModel.commentFormState) { commentFormState ->
                btnSend.isEnabled = !commentFormState.isLoading
            }
            collectStartedLifecycleFlow(buyViewModel.mode) { mode ->
                if (mode == PostMode.CREATE) {
                    llReplyingTo.visibility = View.GONE
                }
            }

            mBuyCommentAdapter.v { loadStates ->
                lottieLoading.visibility = if (loadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE
            }
            // Every refresh that finishes, including the first load and the one after a delete,
            // jumps the list back to the top. Tied to viewLifecycleOwner, so it stops when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                mBuyCommentAdapter.loadStateFlow.collect { loadStates ->
                    if (loadStates.refresh is LoadState.NotLoading) {
                        rvComments.scrollToPosition(0)
                    }
                }
            }


            etWriteCommentBuyDetail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Routing rule: modes other than CREATE and REPLY go to send(), CREATE and REPLY
                // go to onCommentFormEvent. clearPhoto and submitComment split the same way and
                // must stay in step with this.
                override fun afterTextChanged(s: Editable?) {
                    val event = DescriptionChangedEvent(s?.toString())
                    if (buyViewModel.mode.value != PostMode.CREATE && buyViewModel.mode.value != PostMode.REPLY) {
                        buyViewModel.send(event)
                    } else {
                        buyViewModel.onCommentFormEvent(event)
                    }
                }
            })
        }
    }

    fun openUserProfile(user: UserVO) {
        accountViewModel.setLoading(false)
        commentFilter = CommentFilter.NONE
        val action = BuyDetailFragmentDirections.actionBuyDetailToProfile(user.uuid, user, "other")
        NavHostFragment.findNavController(this).navigateByAction(action, null)
    }

    fun openImageViewer(image: String) {
        commentFilter = CommentFilter.NONE
        // Main.immediate runs the block at once when already on the main thread, so loading is
        // cleared before the navigate call.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            accountViewModel.setLoading(false)
        }
        val action = BuyDetailFragmentDirections.actionBuyDetailToViewProfileImage(image, "normal_img")
        NavHostFragment.findNavController(this).navigateByAction(action, null)
    }

    /**
     * position is passed through to deleteComment; the negative button does nothing.
     */
    fun showConfirmDialog(commentId: Int, position: Int) {
        val context = requireContext()
        val layoutInflater = layoutInflater
        val title = getString(2131951752)
        val message = getString(2131951729)
        val positiveText = getString(2131951766)
        val negativeText = getString(2131951878)
        showAlertDialog(
            context, layoutInflater, 2131165457, title, message, 0, 0, positiveText, 0, false, negativeText, 0, true,
            { buyViewModel.deleteComment(commentId, position) },
            {}
        )
    }

    fun setupEditMode(commentId: Int, message: String, photo: String?) {
        // 1. Show the "Cancel Reply" bar so the user knows the mode changed
        b.llReplyingTo.visibility = View.VISIBLE
        b.tvReplyingTo.text = "Updating"

        // 2. Add Cancel Logic
        b.btnCancelReply.setOnClickListener {
            clearReply()
        }

        // 3. Populate the EditText
        b.etWriteCommentBuyDetail.setText(message)
        //Trigger Keyboard Show when "Update" selected
        b.etWriteCommentBuyDetail.postDelayed({ showKeyboard() }, 200L)
        // 4. Update ViewModel state
        buyViewModel.setMode(PostMode.UPDATE)
        // Holds the id of the comment being edited.
        replyToCommentId = commentId

        // 5. Update the input hint
        b.etWriteCommentBuyDetail.hint = getString(R.string.edit_comment_hint)

        //Set Photo if it has
        if(photo != null) {
            b.clCommentPhoto.visibility = View.VISIBLE
            b.ivCommentPhoto.loadImage(photo, null, null, null, requireContext())
            buyViewModel.send(PhotoChangedEvent(photo))
        }
        // Needed because the TextWatcher saw the text before the mode became UPDATE.
        buyViewModel.send(DescriptionChangedEvent(message))
    }

    fun setupReplyMode(replyId: Int?, originalMessage: String) {
        // 1. Show the "Cancel Reply" bar
        b.llReplyingTo.visibility = View.VISIBLE
        // A replyId equal to itemCount.value shows the fixed string; any other id shows the styled
        // message.
        b.tvReplyingTo.text = if(coreViewModel.itemCount.value == replyId) {
            getString(R.string.replying_original)
        } else {
            val context = requireContext()
            val onMentionClick = {}
            val length = originalMessage.length
            val actionItem = SpannableString(originalMessage)
            //Render user_Name with custom style
            actionItem.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionItem.setSpan(ActionSpan(onMentionClick, 0), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionItem.setSpan(ForegroundColorSpan(getColor(context, R.color.brandColorPrimary)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionItem.setSpan(ActionSpan(onMentionClick, 1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            TextUtils.concat(getString(R.string.replying_to), actionItem)
        }
        replyingToId = replyId
        // 2. Add Cancel Logic
        b.btnCancelReply.setOnClickListener {
            clearReply()
        }

        // 3. Focus the EditText
        b.etWriteCommentBuyDetail.requestFocus()
        //Trigger Keyboard Show when "Reply" selected
        b.etWriteCommentBuyDetail.postDelayed({ showKeyboard() }, 200L)
        // 4. Update ViewModel state
        buyViewModel.setMode(PostMode.REPLY)

        // 5. Update the input hint
        b.etWriteCommentBuyDetail.hint = getString(R.string.reply_something_hint)
    }

    private fun showKeyboard() {
        // The 200 ms post can run after the view is gone; bail out instead of throwing through b.
        val binding = _b ?: return
        binding.etWriteCommentBuyDetail.requestFocus()
        val imm = requireContext().getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(binding.etWriteCommentBuyDetail, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun clearReply() {
        // Only the mode changes; the mode collector hides the bar, while replyingToId,
        // replyToCommentId, the hint and the text are left as they were.
        buyViewModel.setMode(PostMode.CREATE)
    }

    //Clear All attached photo
    private fun clearPhoto(fragment: BuyDetailFragment) {
        // Uses b, so this must only run while the view exists.
        fragment.b.clCommentPhoto.visibility = View.GONE
        fragment.selectedPhotoUri = null
        if (fragment.buyViewModel.mode.value != PostMode.CREATE && fragment.buyViewModel.mode.value != PostMode.REPLY) {
            fragment.buyViewModel.send(PhotoChangedEvent(null))
        } else {
            fragment.buyViewModel.onCommentFormEvent(PhotoChangedEvent(null))
        }
    }

    // Clears the description of the form matching the current mode
    private fun submitComment(fragment: BuyDetailFragment) {
        if (fragment.buyViewModel.mode.value != PostMode.CREATE && fragment.buyViewModel.mode.value != PostMode.REPLY) {
            // The EditText keeps its text; only the form state receives null.
            fragment.buyViewModel.send(DescriptionChangedEvent(null))
        } else {
            fragment.buyViewModel.onCommentFormEvent(DescriptionChangedEvent(null))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree; any later access through b throws.
        _b = null
    }
}
