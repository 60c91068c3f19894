/*
 * Makes the list visible and hands each PagingData to myBuyPostsAdapter. submitData suspends until
 * newer data replaces it, so this must run inside a collector coroutine.
 */
package account.presentation.callbacks

import android.view.View

import androidx.paging.PagingData

import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

    suspend fun PagingDataCollector(fragment: MyBuyPostsFragment, pagingData: PagingData<PostVO>){
        with(fragment.binding!!) {
            recyclerView.visibility = View.VISIBLE
           fragment.myBuyPostsAdapter.submitData(pagingData)
        }
  }
