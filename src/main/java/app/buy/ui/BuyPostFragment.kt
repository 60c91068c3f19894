package app.buy.ui

import account.presentation.callbacks.CallbackDispatcher
import account.presentation.callbacks.ClickDispatcher
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.flow2.navigateByAction
import app.ui.binding.DialogBinding
import app.ui.binding.ListScreenBinding
import buy.presentation.adapter.PostAdapter
import C2.n_2
import checks.AccountAction
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import components.GeneratedComponentOwner
import flows.FlowExtensions
import handlers.AdapterStateCallback
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import listeners.BuyActionListener
import managers.ComponentManager
import managers.HiltContextWrapper
import navigation.NavigationHelper

class BuyPostFragment : Fragment(), BuyActionListener, GeneratedComponentOwner {

    lateinit var mBuyPostAdapter: PostAdapter
    lateinit var dialogBinding: DialogBinding
    lateinit var alertBinding: n_2

    private var contextWrapper: HiltContextWrapper? = null
    private var contextInjected: Boolean = false

    /**
     * Volatile so the double-checked read in generatedComponent sees a fully assigned manager.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private val lock = Any()
    private var injectedFlag = false

    val buyViewModel: BuyViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = d_2.r(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this fragment get the wrapped context, not the raw host context.
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so toggle state collection restarts each time the fragment
        // returns.
        FlowExtensions.collectState(this, mainViewModel.toggleState.asStateFlow(), MainStateCollector(this))
    }

    override fun getContext(): Context? {
        // Null only before attach; once a host context exists the wrapper is created lazily.
        if (super.getContext() == null && !contextInjected) return null
        initComponentContext()
        return contextWrapper
    }

    private fun initComponentContext() {
        // The wrapper is built once; later calls reuse it, and contextInjected is computed only
        // then.
        if (contextWrapper == null) {
            contextWrapper = HiltContextWrapper(super.getContext(), this)
            contextInjected = c_2.U(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val parent = contextWrapper
        // A repeat attach must reach the same activity the existing wrapper belongs to, so a
        // retained fragment moved to a new activity fails here.
        AccountAction.checkState(parent == null || ComponentManager.findActivity(parent) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        // Both onAttach overloads can run for one attach; the flag keeps the component from being
        // requested twice.
        if (!injectedFlag) {
            injectedFlag = true
            // builds the fragment component on first attach
            (this.generatedComponent() as SellScreenArgs).javaClass
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            messageView.text = getString(R.string.buy_message)

            mBuyPostAdapter = PostAdapter(this@BuyPostFragment)
            listView.adapter = mBuyPostAdapter
            // Two-column vertical staggered grid.
            listView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            refreshLayout.setOnRefreshListener(CallbackDispatcher(this@BuyPostFragment, 7))
            bottomLayout.setOnClickListener(ClickDispatcher(this@BuyPostFragment, 3))

            // A channel read as a flow, so each close event is received once rather than replayed.
            FlowExtensions.collectFlow(this@BuyPostFragment, buyViewModel.closeEvents.receiveAsFlow(), CloseEventCollector(this@BuyPostFragment))
            FlowExtensions.collectState(this@BuyPostFragment, buyViewModel.formState.asStateFlow(), FormStateCollector(this@BuyPostFragment))
            mBuyPostAdapter.addStateListener(AdapterStateCallback(this@BuyPostFragment, 14))
            FlowExtensions.collectState(this@BuyPostFragment, buyViewModel.postList.asStateFlow(), PostListCollector(this@BuyPostFragment))
        }
    }

    /**
     * These keys must match the argument names the detail destination reads.
     */
    override fun openBuyPost(postId: Int, userId: Int) {
        val wrapper = ActionBuyToBuyDetail()
        wrapper.arguments.put("argBuyPostId", postId)
        wrapper.arguments.put("argBuyPostUserId", userId)
        NavigationHelper.findController(this).navigateByAction(wrapper, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injectedFlag) {
            injectedFlag = true
            (this.generatedComponent() as SellScreenArgs).javaClass
        }
    }

    private var _binding: ListScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val binding: ListScreenBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's wrapped inflater and no parent, so XML layout params are
        // not resolved against the container.
        val view = layoutInflater.inflate(R.layout.fragment_buy_home, null, false)
        // This and the messageView lookup only check the view exists; each missing id throws,
        // naming the resource.
        d_2.o(view, R.id.alertCircular) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alertCircular))
        val btmLayout = d_2.o(view, R.id.bottomLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bottomLayout))
        val listView = d_2.o(view, R.id.listView) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.listView))
        val loadingView = d_2.o(view, R.id.loadingView) as ShimmerFrameLayout? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loadingView))
        // the inflated root is the refresh layout itself
        val refreshLayout = view as SwipeRefreshLayout
        val emptyLayout = d_2.o(view, R.id.emptyLayout) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.emptyLayout))
        d_2.o(view, R.id.messageView) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.messageView))
        // The root is passed twice, as the binding root and as the refresh layout.
        _binding = ListScreenBinding(refreshLayout, btmLayout, listView, loadingView, refreshLayout, emptyLayout)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy is not held past its lifetime.
        _binding = null
    }
}
