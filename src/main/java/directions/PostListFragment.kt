package directions

import account.presentation.callbacks.CallbackDispatcher
import account.presentation.callbacks.FragmentLazyProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.flow2.navigateByAction
import checks.StateChecks
import com.facebook.shimmer.ShimmerFrameLayout
import com.peltebex.imyanmarmarket.core.presentation.viewpods.PostListViewPod
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import components.GeneratedComponentOwner
import flows.FlowExtensions
import injection.ComponentManager
import injection.HiltContextWrapper
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import layouts.CategoryDialogBinding
import listeners.BuyActionListener
import listeners.SellDelegate
import navigation.NavigationHelper
import setup.CategoryCallback
import tasks.LoadPostsTask
import viewbindings.ButtonImageBinding

class PostListFragment : Fragment(), SellDelegate, BuyActionListener, GeneratedComponentOwner {
    var binding: CategoryDialogBinding? = null
    lateinit var mPostListViewPod: PostListViewPod

    val viewModelLazy: Lazy<MainViewModel>

    init {
        val ownerProducer = FragmentLazyProvider(this, 19)
        // Id 2 casts the producer result to ViewModelStoreOwner. NONE means no locking, so the
        // first read must not race across threads.
        val owner = lazy(LazyThreadSafetyMode.NONE, ProviderFunction(ownerProducer, 2))
        // Ids 4 and 5 select the owner's viewModelStore and its default extras. Both share one
        // lazy owner, so it is resolved once.
        viewModelLazy = com.bumptech.glide.c_2.y(this, MainViewModel::class, ViewModelStoreFunction(owner, 4),
            ViewModelStoreFunction(owner, 5), FactoryProducerFunction(this, owner, 2))
    }

    val viewModel: MainViewModel
        get() = viewModelLazy.value

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is set in onCreateView and cleared in onDestroyView. The `!!` reads here
        // hold only between those two calls.
        mPostListViewPod = (binding!!.postListBinding as ButtonImageBinding).root as PostListViewPod
        mPostListViewPod.setDelegates(this, this)
        (binding!!.refreshLayout as SwipeRefreshLayout).setOnRefreshListener(CallbackDispatcher(this, 4))

        // refreshEvents comes from a channel via receiveAsFlow, so each event reaches one
        // collector only.
        FlowExtensions.collectFlow(this, viewModel.refreshEvents.receiveAsFlow()) { isRefreshing ->
            (binding!!.refreshLayout as SwipeRefreshLayout).setRefreshing(isRefreshing)
            (mPostListViewPod.binding.contentView as RecyclerView).d0(0)
        }
        FlowExtensions.collectStateFlow(this, viewModel.loadedState.asStateFlow()) { loaded ->
            // Nothing loaded yet: start loading the posts
            if (!loaded) {
                val model = viewModel
                // Launched in viewModelScope, so the load is not cancelled when this view is
                // destroyed.
                model.viewModelScope.launch(block = LoadPostsTask(model, null))
            }
        }
        // Adapter callbacks are set before paging data is collected into it.
        CategoryCallback(this, 5)(mPostListViewPod.mPostListAdapter)
        FlowExtensions.collectStateFlow(this, viewModel.postsState.asStateFlow()) { pagingData ->
            mPostListViewPod.mPostListAdapter.submitData(pagingData)
        }
    }

    override fun openSellDetail(postId:Int, userId:Int) {
        val action = ActionHomeToSellDetail()
        // These argument keys must match what the detail destination reads.
        action.arguments.put("argSellPostId", postId)
        action.arguments.put("argSellPostUserId", userId)
        navigateByAction(NavigationHelper.findNavController(this), action, null)
    }

    override fun openBuyDetail(postId:Int, userId:Int) {
        val action = ActionHomeToBuyDetail()
        action.arguments.put("argBuyPostId", postId)
        action.arguments.put("argBuyPostUserId", userId)
        navigateByAction(NavigationHelper.findNavController(this), action, null)
    }

    var componentContext: HiltContextWrapper? = null

    var injected: Boolean = false

    var injectedOnce: Boolean = false

    @Volatile
    var componentManager: ComponentManager? = null

    val lock = Any()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        // The base onAttach(Context) also calls onAttach(Activity) when attached to an activity.
        // This flag keeps the component from being requested twice in one attach.
        if (!injectedOnce) {
            injectedOnce = true
            (generatedComponent() as FragmentComponent)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // A second attach to a different activity fails here, so the fragment must not be retained
        // across activities.
        StateChecks.checkState(context == null || ComponentManager.unwrapActivity(context) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentManager()
        if (!injectedOnce) {
            injectedOnce = true
            (generatedComponent() as FragmentComponent)
        }
    }

    override fun getContext(): Context? {
        // This returns null only while detached and not injected. Otherwise it returns the
        // wrapper.
        if (super.getContext() == null && !injected) {
            return null
        }

        initComponentManager()
        return componentContext
    }

    fun initComponentManager() {
        // The wrapper is built once. Later attaches reuse it, and injected is set only alongside
        // it.
        if (componentContext == null) {
            this.componentContext = HiltContextWrapper(super.getContext(), this)
            this.injected = com.bumptech.glide.c_2.U(super.getContext())
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return com.bumptech.glide.d_2.r(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): android.view.LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Each call wraps a fresh clone, leaving the base inflater unchanged.
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any {
        // This is double-checked locking. Because componentManager is @Volatile, the check under
        // the lock sees another thread's write, so only one ComponentManager is built.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }

        return componentManager!!.generatedComponent()
    }

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View {
        // The root is inflated without a parent and the container is ignored. A missing required
        // child throws NullPointerException naming its resource.
        val view = getLayoutInflater().inflate(2131492947, null as ViewGroup?, false)
        val shimmerLayout = com.bumptech.glide.d_2.o(view, 2131297232) as ShimmerFrameLayout?
        if (shimmerLayout != null) {
            // The root itself must be a SwipeRefreshLayout. It fills two slots of the binding.
            val swipeRefreshLayout = view as SwipeRefreshLayout
            val postListView = com.bumptech.glide.d_2.o(view, 2131297655)
            if (postListView != null) {
                binding = CategoryDialogBinding(swipeRefreshLayout, shimmerLayout, swipeRefreshLayout, ButtonImageBinding.bind(postListView), 3)
                return swipeRefreshLayout
            } else {
                throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297655)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297232)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later `binding!!` read throws until the view is created again.
        this.binding = null
    }
}
