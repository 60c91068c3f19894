/*
 * Room DAO for the local cache of users, profiles, posts with their paging keys, search history
 * and categories. Suspend methods run on Room's own executor. Plain methods run on the caller's
 * thread. Those returning Flow or PagingSource stay live and re-query when their tables change.
 */
package com.peltebex.imyanmarmarket.core.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.domain.model.relations.UserWithProfiles
import com.peltebex.imyanmarmarket.main.data.remote.paging.RemoteDataKeys
import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingSource

@Dao
interface MarketDao {

    /**
     * REPLACE deletes any row with the same primary key and inserts this one, so saving a user
     * again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserVO(user: UserVO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfileVO(profile: ProfileVO)

    /**
     * Rows are matched by primary key; when none matches, nothing changes and no error is raised.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateProfileVO(profile: ProfileVO)

    @Delete
    suspend fun deleteProfileVO(profile: ProfileVO)

    /**
     * Blocking query; callers must be off the main thread. Null when no row has that uuid.
     */
    @Query("SELECT * FROM profileTable WHERE uuid =:profileId")
    fun getProfileVO(profileId: Int): ProfileVO?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUserVO(user: UserVO)

    @Delete
    suspend fun deleteUserVO(user: UserVO)

    /**
     * This query blocks like getProfileVO and returns null when no user has that uuid.
     */
    @Query("SELECT * FROM userTable WHERE uuid =:userId")
    fun getUserVO(userId: Int): UserVO?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllPostList(postList: List<PostVO>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRemoteKeys(remoteKey: List<RemoteDataKeys>)

    /**
     * Room invalidates this source whenever post_table changes, so any insert or clear makes the
     * pager reload; the highest id comes first.
     */
    @Query("SELECT * FROM post_table ORDER BY id DESC")
    fun getAllPostListFromLocal(): PagingSource<Int, PostVO>

    @Query("DELETE FROM post_table")
    suspend fun clearAllPosts()


    @Throws(Exception::class)
    @Query("SELECT * FROM remote_key WHERE id =:id")
    suspend fun getRemoteKeyById(id: Int): RemoteDataKeys?

    @Query("DELETE FROM remote_key")
    suspend fun clearRemoteKeys()

    @Transaction
    @Query("SELECT * FROM userTable WHERE uuid = :userId")
    fun getUserWithProfiles(userId: Int): kotlinx.coroutines.flow.Flow<List<UserWithProfiles>>


    // Local Search History
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(history: SearchHistoryVO)

    @Query("DELETE FROM search_history_table")
    suspend fun deleteHistoryTable()

    /**
     * The ten newest entries, by descending id.
     */
    @Query("SELECT * FROM search_history_table ORDER BY id DESC LIMIT 10")
    fun getAllHistoryList(): List<SearchHistoryVO>

    @Query("DELETE FROM search_history_table where id =:historyId")
    suspend fun deleteHistory(historyId: Int)


    /**
     * Unlike REPLACE, Upsert updates a row with an existing primary key in place instead of
     * deleting it first.
     */
    @Upsert
    suspend fun insertCategoryList(categoryList: List<CategoryVO>)

    @Query("SELECT * FROM category_table")
    fun getCategoryList(): List<CategoryVO>

    @Query("DELETE FROM category_table")
    suspend fun deleteCategoryTable()


    /**
     * This looks up by uuid, not by the id that orders the paged list, and returns null when
     * absent.
     */
    @Query("SELECT * FROM post_table WHERE uuid = :postId")
    fun getPostVO(postId: Int): PostVO?
}
