/*
 * Shows one buy post with its paged comment list and a comment composer that switches between
 * creating, replying and editing. onViewCreated hides the host activity's bottom bars, wires the
 * click listeners, requests the post, its comments and a view count, then observes the view
 * model's state flows and event channels and hands each update to the imported binder and state
 * functions. Typing, photo removal and submitComment send input to onCommentEvent while the mode
 * is CREATE or REPLY and to onUpdateCommentEvent otherwise. So the mode set by setupReplyMode,
 * setupEditMode or clearReply decides which form state gets the input. View references are valid
 * only between onCreateView and onDestroyView.
 */
package com.peltebex.imyanmarmarket.buy.presentation.fragments

import buy.presentation.adapter.CommentAdapter as BuyCommentAdapter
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
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.buy.ui.ActionBuyDetailToProfile
import app.buy.ui.ActionBuyDetailToViewProfileImage
import app.buy.ui.BuyCommentSubmitLambda
import app.buy.ui.BuyDetailActionListener
import app.buy.ui.BuyDetailBinder
import app.buy.ui.BuyDetailClickListener
import app.buy.ui.MediaPickHandler
import app.buy.ui.SetPageAndLoadLambda
import app.buy.ui.errorState
import app.buy.ui.loadState
import app.buy.ui.postState
import app.buy.ui.resultState
import app.di.ViewModelFactory
import app.dialog.DialogHelper
import app.flow2.FlowExtensions
import app.image.ImageLoader
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.buy.ui.BuyDetailArgs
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
import enums.CommentFilter
import enums.PostMode
import app.result.DescriptionChangedEvent
import app.result.PhotoChangedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.flow2.ActionSpan
import app.flow2.navigateByAction

@AndroidEntryPoint
class BuyDetailFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading b outside that window throws,
     * which is why showKeyboard reads this field directly.
     */
    private var _b: BuyDetailBinding? = null
    private val b get() = _b!!
    /**
     * Public alias of b, so it has the same lifetime limit.
     */
    val binding get() = b
    /**
     * Supplies postId for every fetch and ownerId for the adapter.
     */
    val navArgs: BuyDetailArgs by navArgs()
    var toast: Toast? = null

    /**
     * Scoped to this fragment, while coreViewModel and accountViewModel are shared with the
     * activity, so the user id and access token come from activity-level state.
     */
    val buyViewModel: BuyViewModel by viewModels()
    val coreViewModel: CoreViewModel by activityViewModels()
    val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * viewModels() without an explicit factory uses this factory, so buyViewModel is built by
     * ViewModelFactory.of. activityViewModels() uses the activity's factory instead.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    /**
     * Created in onViewCreated. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBuyCommentAdapter: BuyCommentAdapter

    var commentFilter = CommentFilter.NONE
    var sortOrder = "newest"
    /**
     * When true, onViewCreated skips the three initial requests.
     */
    var initialDataLoaded = false
    /**
     * Set by setupReplyMode. parentId reads the same value.
     */
    var replyingToId: Int? = null
    var replyToCommentId: Int? = null
    /**
     * setupEditMode sets this and replyToCommentId to the same comment id.
     */
    var editingCommentId: Int? = null
    val parentId get() = replyingToId

    /**
     * Cleared to null by clearPhoto.
     */
    var commentPhotoUri: Uri? = null

    val mainHandler = Handler(Looper.getMainLooper())

    var commentsLoading: Boolean = false

    /**
     * Launchers must be registered during fragment initialization, hence field initializers: the
     * photo picker (MediaPickHandler 0) and the storage permissions asked first (MediaPickHandler 1).
     */
    val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        MediaPickHandler(this, 0).onResult(uri)
    }

    /**
     * The result is a map from permission name to granted flag, which goes to MediaPickHandler
     * kind 1.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        MediaPickHandler(this, 1).onResult(granted)
    }


    /**
     * Inflates with the fragment's own layoutInflater and does not attach to container. The
     * fragment manager adds the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = BuyDetailBinding.inflate(layoutInflater)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // get BottomNavView, BottomAppBar, FAB from the hosting activity
        val activity = requireActivity()
        val bottomNavView = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val fab = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)
        // hide them immediately
        bottomNavView.visibility = View.GONE
        bottomAppBar.visibility = View.GONE
        fab.visibility = View.GONE
        // The adapter below receives userId.value as it is at creation time. Later changes to
        // userId do not reach it.
        coreViewModel.collectUserId()

        with(b) {
            tvTitle.text = getString(R.string.comments)
            commentFilter = CommentFilter.NONE
            mBuyCommentAdapter = BuyCommentAdapter(this@BuyDetailFragment, coreViewModel.userId.value, navArgs.ownerId)
            rvComments.adapter = mBuyCommentAdapter
            rvComments.layoutManager = LinearLayoutManager(requireContext())
            // Restoring a saved scroll position waits until the adapter has items, so the empty
            // initial paging state does not consume it.
            mBuyCommentAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // BuyDetailClickListener kinds: 0 send, 1 cancel reply, 3 remove the photo, 4 back,
            // 5 sort, 6 attach a photo, else favourite.
            btnBack.setOnClickListener(BuyDetailClickListener(this@BuyDetailFragment, 4))
            // Tapping the title scrolls the comment list back to the top.
            tvTitle.setOnClickListener {
                rvComments.smoothScrollToPosition(0)
            }
            btnSendComment.setOnClickListener(BuyDetailClickListener(this@BuyDetailFragment, 0))
            btnRemoveCommentPhoto.setOnClickListener(BuyDetailClickListener(this@BuyDetailFragment, 3))
            btnAddCommentPhoto.setOnClickListener(BuyDetailClickListener(this@BuyDetailFragment, 6))
            tvSortBuyDetail.setOnClickListener(BuyDetailClickListener(this@BuyDetailFragment, 5))
            // Kind 7 is not one of the listed kinds, so it takes the favourite branch.
            favouriteBinding.btnFavourite.setOnClickListener(BuyDetailClickListener(this@BuyDetailFragment, 7))


            // Load Buy Detail if not loaded yet
            if(!initialDataLoaded) {
                // The token is read once from its current value and sent as "Bearer " plus the
                // token. Comments are fetched with the current sortOrder, which starts as
                // "newest".
                buyViewModel.fetchBuyPost(navArgs.postId, "Bearer ${coreViewModel.accessToken.value}")
                buyViewModel.fetchComments(navArgs.postId, sortOrder)
                buyViewModel.postViewCount(navArgs.postId, "Bearer ${coreViewModel.accessToken.value}")
            }
            // Each new comments value is handed to the adapter through BuyCommentSubmitLambda.
            FlowExtensions.observe(viewLifecycleOwner, buyViewModel.comments) { comments ->
                BuyCommentSubmitLambda(this@BuyDetailFragment)(comments)
            }
            // A new comment or reply, or an edit (BuyEventCollector 1 and 5).
            FlowExtensions.collectFlow(viewLifecycleOwner, buyViewModel.commentEvents.receiveAsFlow()) { postState(it as app.result.ResultBase, this@BuyDetailFragment) }
            // A comment's photo deleted (BuyEventCollector 3).
            FlowExtensions.collectFlow(viewLifecycleOwner, buyViewModel.actionEvents.receiveAsFlow()) { errorState(it as app.result.ResultBase, this@BuyDetailFragment) }
            // A comment deleted (BuyFlowCollector 0).
            FlowExtensions.collectFlow(viewLifecycleOwner, buyViewModel.errorEvents.receiveAsFlow()) { resultState(it as app.result.ResultWithPosition, this@BuyDetailFragment) }
            // Every commentState value is passed to loadState to update the list's loading UI.
            FlowExtensions.observe(viewLifecycleOwner, buyViewModel.commentState) { state -> loadState(state, this@BuyDetailFragment) }
            // The post is bound, and its listeners are rebuilt, only when the state is neither
            // loading nor failed. Each emission therefore rebinds to the newest sellPostDetail.
            FlowExtensions.observe(viewLifecycleOwner, buyViewModel.filterState) { state ->
                if (!state.isLoading && !state.isError) {
                    BuyDetailBinder(this@BuyDetailFragment, state.sellPostDetail).bind()
                    // The author opens their profile (BuyDetailActionListener 0); share (1).
                    ivCoverBuyDetail.setOnClickListener(BuyDetailActionListener(this@BuyDetailFragment, state.sellPostDetail, 0))
                    tvNameBuyDetail.setOnClickListener(BuyDetailActionListener(this@BuyDetailFragment, state.sellPostDetail, 0))
                    btnShareBuyDetail.setOnClickListener(BuyDetailActionListener(this@BuyDetailFragment, state.sellPostDetail, 1))
                    // Only isFavourited == true shows the filled icon. False or a null detail both
                    // show not_favourited.
                    favouriteBinding.btnFavourite.setImageResource(if (state.sellPostDetail?.isFavourited == true) R.drawable.favourited else R.drawable.not_favourited)
                }
            }
            // Any switch back to CREATE hides the reply or update bar. clearReply relies on this
            // observer to hide it.
            FlowExtensions.observe(viewLifecycleOwner, buyViewModel.postType) { mode ->
                if (mode == PostMode.CREATE) {
                    llReplyingTo.visibility = View.GONE
                }
            }

            // Only changes in the refresh state pass the filter. For example, refresh going
            // Loading then NotLoading after a new load jumps to the top, while appending pages
            // leaves refresh unchanged and does not scroll.
            viewLifecycleOwner.lifecycleScope.launch {
                mBuyCommentAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }.collect { loadStates ->
                    if (loadStates.refresh is LoadState.NotLoading) {
                        rvComments.scrollToPosition(0)
                    }
                }
            }


            etWriteCommentBuyDetail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Routing rule: modes other than CREATE and REPLY go to onUpdateCommentEvent, CREATE
                // and REPLY go to onCommentEvent. clearPhoto and submitComment split the same way and
                // must stay in step with this.
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable yields a null description rather than an empty string.
                    val event = DescriptionChangedEvent(s?.toString())
                    if (buyViewModel.postType.value != PostMode.CREATE && buyViewModel.postType.value != PostMode.REPLY) {
                        buyViewModel.onUpdateCommentEvent(event)
                    } else {
                        buyViewModel.onCommentEvent(event)
                    }
                }
            })
        }
    }

    /**
     * Clears the account loading flag and the filter, then navigates to the profile screen. The
     * arguments mark the user as "other" and name this screen as the origin.
     */
    fun openUserProfile(user: UserVO) {
        accountViewModel.setLoading(false)
        commentFilter = CommentFilter.NONE
        val action = ActionBuyDetailToProfile()
        action.arguments["argUserId"] = user.uuid
        action.arguments["argUserDetail"] = user
        action.arguments["argUserType"] = "other"
        action.arguments["argScreenType"] = "BuyDetailFragment"
        NavHostFragment.findNavController(this).navigateByAction(action, null)
    }

    fun openImageViewer(image: String) {
        commentFilter = CommentFilter.NONE
        // Main.immediate runs setLoading at once when already on the main thread, so it normally
        // happens before navigation. This scope is not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            accountViewModel.setLoading(false)
        }
        val action = ActionBuyDetailToViewProfileImage()
        action.arguments["argViewImage"] = image
        action.arguments["argProfileType"] = "normal_img"
        NavHostFragment.findNavController(this).navigateByAction(action, null)
    }

    /**
     * The confirm button runs SetPageAndLoadLambda with the comment id and adapter position. The
     * cancel button's handler does nothing.
     */
    fun showConfirmDialog(commentId: Int, position: Int) {
        val context = requireContext()
        val layoutInflater = layoutInflater
        val title = getString(2131951752)
        val message = getString(2131951729)
        val positiveText = getString(2131951878)
        val negativeText = getString(2131951766)
        DialogHelper.show(
            context, layoutInflater, 2131165457, title, message, positiveText, true, negativeText, true,
            SetPageAndLoadLambda(this, commentId, position),
            {}
        )
    }

    /**
     * Order matters here. setText fires afterTextChanged while the old mode is still active, so
     * coming from CREATE the text first reaches onCommentEvent. The final onUpdateCommentEvent
     * call after setMode(UPDATE) is what fills the update form.
     */
    fun setupEditMode(commentId: Int, description: String, thumbnailImgUrl: String?) {
        // 1. Show the "Cancel Reply" bar so the user knows the mode changed
        b.llReplyingTo.visibility = View.VISIBLE
        b.tvReplyingTo.text = "Updating"

        // 2. Add Cancel Logic
        b.btnCancelReply.setOnClickListener {
            clearReply()
        }

        // 3. Populate the EditText
        val message = description
        val photo = thumbnailImgUrl
        b.etWriteCommentBuyDetail.setText(message)
        //Trigger Keyboard Show when "Update" selected
        b.etWriteCommentBuyDetail.postDelayed({ showKeyboard() }, 200L)
        // 4. Update ViewModel state
        buyViewModel.setMode(PostMode.UPDATE)
        replyToCommentId = commentId
        editingCommentId = commentId

        // 5. Update the input hint
        b.etWriteCommentBuyDetail.hint = getString(R.string.edit_comment_hint)

        //Set Photo if it has
        if(photo != null) {
            b.clCommentPhoto.visibility = View.VISIBLE
            ImageLoader.loadImage(b.ivCommentPhoto, photo, R.drawable.bg_camera, context = requireContext())
            // The photo URL string itself goes into the update form. commentPhotoUri stays
            // unchanged.
            buyViewModel.onUpdateCommentEvent(PhotoChangedEvent(photo))
        }
        buyViewModel.onUpdateCommentEvent(DescriptionChangedEvent(message))
    }

    /**
     * The label reads replying_original when the current userId equals commentId. Otherwise it is
     * replying_to followed by name in bold brand colour.
     */
    fun setupReplyMode(commentId: Int?, name: String) {
        val replyId = commentId
        val originalMessage = name
        // 1. Show the "Cancel Reply" bar
        b.llReplyingTo.visibility = View.VISIBLE
        b.tvReplyingTo.text = if(coreViewModel.userId.value == replyId) {
            getString(R.string.replying_original)
        } else {
            val context = requireContext()
            val onMentionClick = {}
            val length = originalMessage.length
            val actionItem = SpannableString(originalMessage)
            //Render user_Name with custom style
            actionItem.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Both ActionSpans cover the whole name and share a click handler that does nothing.
            actionItem.setSpan(ActionSpan(onMentionClick, 0), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionItem.setSpan(ForegroundColorSpan(getColor(context, R.color.brandColorPrimary)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionItem.setSpan(ActionSpan(onMentionClick, 1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            TextUtils.concat(getString(R.string.replying_to), actionItem)
        }
        // Stored before the mode changes. parentId returns this value from now on.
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

    /**
     * Focus is requested first because showSoftInput works on the focused view. SHOW_IMPLICIT lets
     * the system decline to show the keyboard.
     */
    private fun showKeyboard() {
        val binding = _b ?: return
        binding.etWriteCommentBuyDetail.requestFocus()
        val imm = requireContext().getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(binding.etWriteCommentBuyDetail, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Only the mode changes. The bar hides through the postType observer, while the text, hint and
     * stored comment ids stay as they are.
     */
    private fun clearReply() {
        buyViewModel.setMode(PostMode.CREATE)
    }

    //Clear All attached photo
    fun clearPhoto() {
        // Hides the photo preview and drops the stored URI before clearing the form's photo.
        val fragment = this
        fragment.b.clCommentPhoto.visibility = View.GONE
        fragment.commentPhotoUri = null
        if (fragment.buyViewModel.postType.value != PostMode.CREATE && fragment.buyViewModel.postType.value != PostMode.REPLY) {
            fragment.buyViewModel.onUpdateCommentEvent(PhotoChangedEvent(null))
        } else {
            fragment.buyViewModel.onCommentEvent(PhotoChangedEvent(null))
        }
    }

    // Clears the description of the form matching the current mode
    fun submitComment() {
        val fragment = this
        // For example, in UPDATE mode the null description reaches the update form, while in REPLY
        // it reaches the comment form. The mode itself is left unchanged.
        if (fragment.buyViewModel.postType.value != PostMode.CREATE && fragment.buyViewModel.postType.value != PostMode.REPLY) {
            fragment.buyViewModel.onUpdateCommentEvent(DescriptionChangedEvent(null))
        } else {
            fragment.buyViewModel.onCommentEvent(DescriptionChangedEvent(null))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. After this, b throws, and any delayed showKeyboard call
        // returns early.
        _b = null
    }
}
