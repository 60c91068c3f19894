/*
 * Holds the state and one-shot events behind the buy screens and launches the work that fills
 * them. Screen data lives in MutableStateFlows, and a new collector sees their latest value at
 * once. Events go through rendezvous Channels, which deliver each item to one receiver and suspend
 * the sender until it is taken. The public functions start coroutines in viewModelScope and pass
 * this view model to helper functions along with the request data, and the comment and post-form
 * handlers run on Dispatchers.IO. Comment paging and the view counter call the repository's APIs
 * directly.
 */
package com.peltebex.imyanmarmarket.buy.presentation.viewmodels

import app.buy.usecases.BuyUseCases
import states.CommentState
import app.form.SellPostDetailState as SellDetailState
import states.PostFormState
import states.CommentFormState
import app.buy.collectors.buyPostDetailFetcher
import app.buy.collectors.buyPostListLoader
import app.buy.collectors.commentFormEventHandler
import app.buy.collectors.postFormEventHandler
import app.buy.collectors.commentUpdateEventHandler
import app.buy.collectors.DeleteBuyCommentCoroutine
import app.buy.collectors.DeletePhotoBuyCommentCoroutine
import app.retry.RetryOnIoError
import androidx.paging.cachedIn
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import action.AccountAction
import auth.AuthAction
import enums.PostMode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.paging.PagingData as PagingUtils
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

@HiltViewModel
class BuyViewModel
@Inject
constructor(
    val repository: BuyUseCases
) : ViewModel() {

    // Every paged flow starts as PagingData.empty(), so before the first load a collector sees an
    // empty list rather than nothing.
    private val _postList = MutableStateFlow(PagingUtils.empty<PostVO>())
    val postList
        get() = _postList

    private val _postDetail = MutableStateFlow(PagingUtils.empty<PostVO>())
    val postDetail
        get() = _postDetail

    private val _categories = MutableStateFlow(PagingUtils.empty<Any>())
    val categories
        get() = _categories

    private val _isLoading = MutableStateFlow(false)
    // The getters expose the mutable flows themselves, so any holder can write them, not only this
    // class.
    val isLoading: MutableStateFlow<Boolean>
        get() = _isLoading

    private val _isSaving = MutableStateFlow(false)
    val isSaving: MutableStateFlow<Boolean>
        get() = _isSaving

    // filterState, sellDetailState and draftState are separate flows of one type, each starting
    // from a default SellDetailState. Writing one leaves the others unchanged.
    private val _filterState = MutableStateFlow(SellDetailState())
    val filterState: MutableStateFlow<SellDetailState>
        get() = _filterState

    private val _postFormState = MutableStateFlow<PostFormState>(
        PostFormState("", null)
    )
    val postFormState: MutableStateFlow<PostFormState>
        get() = _postFormState

    private val _sellDetailState = MutableStateFlow(SellDetailState())
    val sellDetailState: MutableStateFlow<SellDetailState>
        get() = _sellDetailState

    private val _draftState = MutableStateFlow(SellDetailState())
    val draftState: MutableStateFlow<SellDetailState>
        get() = _draftState

    private val _commentState = MutableStateFlow(CommentState(null, true, false, null))
    val commentState: MutableStateFlow<CommentState>
        get() = _commentState

    private val _validationState = MutableStateFlow(CommentFormState(null, null, null, null))
    val validationState: MutableStateFlow<CommentFormState>
        get() = _validationState

    // Typed as Any, so receivers must cast. The create-post screen casts every item to
    // CreatePostState.
    private val _sellDetailEvents = Channel<Any>()
    val sellDetailEvents: Channel<Any>
        get() = _sellDetailEvents

    private val _statusEvents = Channel<Any>()
    val statusEvents: Channel<Any>
        get() = _statusEvents

    private val _errorEvents = Channel<Any>()
    val errorEvents: Channel<Any>
        get() = _errorEvents

    private val _commentEvents = Channel<Any>()
    val commentEvents: Channel<Any>
        get() = _commentEvents

    private val _actionEvents = Channel<Any>()
    val actionEvents: Channel<Any>
        get() = _actionEvents

    private val _postType =
        MutableStateFlow(PostMode.CREATE)
    val postType: MutableStateFlow<PostMode>
        get() = _postType

    private val _openEvents = Channel<Any>()
    val openEvents: Channel<Any>
        get() = _openEvents

    private val _closeEvents = Channel<Any>()
    val closeEvents: Channel<Any>
        get() = _closeEvents

    private val _refreshEvents = Channel<Any>()
    val refreshEvents: Channel<Any>
        get() = _refreshEvents

    // An update lambda that ignores the old value simply replaces it.
    fun setMode(mode: PostMode) {
        _postType.update { mode }
    }

    // The parameter named page is passed in the post id's position to buyPostDetailFetcher, the
    // same call the create screen makes directly.
    fun fetchBuyPost(
        page: Int,
        token: String
    ) {
        // Each call starts a new coroutine and earlier fetches are not cancelled, so overlapping
        // calls may finish in any order.
        viewModelScope.launch {
            buyPostDetailFetcher(
                this@BuyViewModel,
                page,
                token
            )
        }
    }

    fun filterBuyPosts(
        body: BuyPostListFilterBody
    ) {
        viewModelScope.launch {
            buyPostListLoader(
                this@BuyViewModel,
                body
            )
        }
    }

    fun onCommentEvent(
        token: AccountAction
    ) {

        // Runs the handler on Dispatchers.IO. MutableStateFlow's value may be set from any thread,
        // so writes from there need no switch back.
        viewModelScope.launch(Dispatchers.IO) {
            commentFormEventHandler(token, this@BuyViewModel)
        }
    }

    fun submit(
        code: AuthAction
    ) {
        // Calls are not serialized, so two quick submits start two handlers.
        viewModelScope.launch(Dispatchers.IO) {
            postFormEventHandler(code, this@BuyViewModel)
        }

    }

    fun onUpdateCommentEvent(
        token: AccountAction
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            commentUpdateEventHandler(token, this@BuyViewModel)
        }
    }

    // --- buy: the detail screen's jobs that no decompiled helper holds (comments, view count) and
    // the helpers' suspend entry points for deleting a comment or its photo.
    val comments = MutableStateFlow(PagingUtils.empty<CommentVO>())
    // Tracks the running comments collection so fetchComments can cancel it before starting
    // another.
    private var commentsJob: Job? = null

    /** The post's comments with their replies, newest first or all ([sorting]), paged. */
    fun fetchComments(postId: Int, sorting: String) {
        // Cancelling first stops the old collector from overwriting comments with pages for a
        // previous post or sort order.
        commentsJob?.cancel()
        commentsJob = viewModelScope.launch {
            // cachedIn(this) keeps the pages in this job's scope, so they are dropped when
            // commentsJob is cancelled. collectLatest abandons an older PagingData as soon as a
            // newer one arrives.
            repository.commentsApi.api.getBuyPostComments(postId, sorting).cachedIn(this)
                .collectLatest { comments.value = it }
        }
    }

    /** Counts one view of the post. */
    fun postViewCount(postId: Int, token: String) {
        viewModelScope.launch {
            // flowOn runs the request on IO, and RetryOnIoError decides on each failure whether to
            // resubscribe. The empty collect only drives the flow to completion.
            repository.countRepository.api.postBuyPostCount(token, postId)
                .flowOn(Dispatchers.IO).retryWhen(RetryOnIoError()).collect {}
        }
    }

    // SetPageAndLoadLambda passes the row's position first, then the comment's id.
    suspend fun deleteBuyComment(pageNumber: Int, commentId: Int, token: String) =
        DeleteBuyCommentCoroutine(this, token, commentId, pageNumber).run()

    // Unlike deleteBuyComment, the comment id comes first and no page number is passed.
    suspend fun deletePhotoBuyComment(commentId: Int, token: String) =
        DeletePhotoBuyCommentCoroutine(commentId, this, token).run()

}
