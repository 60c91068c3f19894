/*
 * Shows a footer under paged lists that follows the load state: a progress bar while a page is
 * loading and a retry button after an error. Each holder's retry listener is set once at creation,
 * and binding only switches the two views' visibility.
 */
package paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peltebex.imyanmarmarket.R

/** The account lists' footer: a progress bar while a page loads, a retry button when it failed. */
class PostsLoadStateAdapter(private val retry: () -> Any?) : LoadStateAdapter<PostsLoadStateAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The listener calls the retry lambda given to the adapter, so a tap asks the list to load
     * again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_state, parent, false)).also {
            it.itemView.findViewById<View>(R.id.btn_load_state_retry).setOnClickListener { retry() }
        }

    /**
     * When the state is NotLoading, both views are hidden.
     */
    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.itemView.findViewById<View>(R.id.pb_load_state).visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.itemView.findViewById<View>(R.id.btn_load_state_retry).visibility =
            if (loadState is LoadState.Error) View.VISIBLE else View.GONE
    }
}
