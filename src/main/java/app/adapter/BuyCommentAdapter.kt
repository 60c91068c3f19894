package app.adapter

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.parcel.BaseViewHolder

/** Base of the paged post lists. */
abstract class BuyCommentAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, BaseViewHolder>(diffCallback)
