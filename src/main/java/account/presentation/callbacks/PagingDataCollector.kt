package account.presentation.callbacks

import android.view.View

import androidx.paging.PagingData

import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.core.domain.model.BuyPostItem

    suspend fun PagingDataCollector(fragment: MyBuyPostsFragment, pagingData: PagingData<BuyPostItem>){
        with(fragment.binding) {
            // Shown before submitData, which suspends until newer data replaces this one.
            rvMyBuyPosts.visibility = View.VISIBLE
           fragment.myBuyPostsAdapter.submitData(pagingData)
        }
  }
