package com.peltebex.imyanmarmarket.buy.presentation.viewmodels

import app.buy.usecases.BuyUseCases
import states.CommentState
import app.form.SellPostDetailState as SellDetailState
import states.PostFormState
import states.CommentFormState
import loaders.BuyPostFetcher
import app.buy.collectors.buyPostListLoader
import app.buy.collectors.CommentFormEventHandler
import app.buy.collectors.PostFormEventHandler
import app.buy.collectors.CommentUpdateEventHandler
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

/**
 * Hilt constructs this with the injected BuyUseCases. The instance is scoped to the fragment,
 * because the fragment uses viewModels().
 */
@HiltViewModel
class BuyViewModel
@Inject
constructor(
    val repository: BuyUseCases
) : ViewModel() {

    // The getters return the MutableStateFlow itself, so any holder can write state as well as
    // read it.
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
    val isLoading: MutableStateFlow<Boolean>
        get() = _isLoading

    private val _isSaving = MutableStateFlow(false)
    val isSaving: MutableStateFlow<Boolean>
        get() = _isSaving

    private val _filterState = MutableStateFlow(SellDetailState())
    val filterState: MutableStateFlow<SellDetailState>
        get() = _filterState

    private val _searchState = MutableStateFlow<PostFormState>(
        PostFormState("", null)
    )
    val searchState: MutableStateFlow<PostFormState>
        get() = _searchState

    private val _formState = MutableStateFlow(SellDetailState())
    val formState: MutableStateFlow<SellDetailState>
        get() = _formState

    private val _draftState = MutableStateFlow(SellDetailState())
    val draftState: MutableStateFlow<SellDetailState>
        get() = _draftState

    private val _pagingState = MutableStateFlow(CommentState(null, true, false, null))
    val pagingState: MutableStateFlow<CommentState>
        get() = _pagingState

    private val _validationState = MutableStateFlow(CommentFormState(null, null, null, null))
    val validationState: MutableStateFlow<CommentFormState>
        get() = _validationState

    // Each Channel() has default capacity 0 (rendezvous). send suspends until a collector
    // receives, each event reaches exactly one collector, and nothing is replayed to later
    // collectors.
    private val _navigationEvents = Channel<Any>()
    val navigationEvents: Channel<Any>
        get() = _navigationEvents

    private val _toastEvents = Channel<Any>()
    val toastEvents: Channel<Any>
        get() = _toastEvents

    private val _errorEvents = Channel<Any>()
    val errorEvents: Channel<Any>
        get() = _errorEvents

    private val _successEvents = Channel<Any>()
    val successEvents: Channel<Any>
        get() = _successEvents

    private val _dialogEvents = Channel<Any>()
    val dialogEvents: Channel<Any>
        get() = _dialogEvents

    // The mode stays CREATE until setMode is called.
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

    // update with a constant simply replaces the value, atomically.
    fun setMode(mode: PostMode) {
        _postType.update { mode }
    }

    // Every call starts a new coroutine. Overlapping calls are not deduplicated and may finish in
    // any order.
    fun fetchBuyPost(
        page: Int,
        token: String
    ) {
        viewModelScope.launch {
            BuyPostFetcher(
                page,
                this@BuyViewModel,
                token
            )()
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

    // These three loads run on Dispatchers.IO. fetchBuyPost and filterBuyPosts use
    // viewModelScope's default, Dispatchers.Main.immediate.
    fun fetchCategories(
        token: AccountAction
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            CommentFormEventHandler(token, this@BuyViewModel)()
        }
    }

    fun fetchTownships(
        code: AuthAction
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            PostFormEventHandler(code, this@BuyViewModel)()
        }

    }

    fun fetchRegions(
        token: AccountAction
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            CommentUpdateEventHandler(token, this@BuyViewModel)()
        }
    }

}
