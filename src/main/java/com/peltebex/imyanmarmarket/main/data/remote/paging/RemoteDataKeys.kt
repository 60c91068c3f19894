/*
 * Room row mapping a post id to its page and neighbouring pages; null means none.
 */
package com.peltebex.imyanmarmarket.main.data.remote.paging

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "remote_key")
data class RemoteDataKeys(
    @PrimaryKey(autoGenerate = false) val id: String,
    val prevPage: Int?,
    val nextPage: Int?,
    val currentPage: Int?,
)
