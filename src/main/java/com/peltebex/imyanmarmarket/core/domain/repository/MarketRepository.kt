/*
 * Declares the data contract that features use for posts, comments, favourites, search history,
 * accounts, profiles, categories, promotions and users. Paged lists come back as Flow of
 * PagingData. One-shot reads and writes come back as a Flow of Resource or of UiResult, which is
 * imported here as Payload. Local history and record deletions are plain suspend functions. Many
 * write methods take a token string first, and several list methods also take a callback that
 * hands the caller a value beside the Flow.
 */
package com.peltebex.imyanmarmarket.core.domain.repository

import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountDeleteBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdateNameBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdatePasswordBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.ProfileInfoUpdateBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateBuyPostBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateCommentBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.UpdateCommentBody
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO
import com.peltebex.imyanmarmarket.core.domain.model.FavouriteDataVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import com.peltebex.imyanmarmarket.sell.domain.model.PromotionPostVO
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import app.resource.UiResult as Payload
import app.resource.Resource

interface MarketRepository {
   fun getAllPosts(sorting: String): Flow<PagingData<PostVO>>
   /**
    * query defaults to null, so callers may omit it. userSellListTotal is separate from the
    * returned Flow, so the caller gets that Int outside the paged items.
    */
   fun getUserSellList(
      userId: Int,
      token: String,
      query: String? = null,
      userSellListTotal: (Int) -> Unit,
   ): Flow<PagingData<PostVO>>

   /**
    * Unlike the sell and buy list variants, this takes no token, query or callback.
    */
   fun getUserAllPostList(userId: Int): Flow<PagingData<PostVO>>
   fun getUserBuyList(
      userId: Int,
      token: String,
      query: String? = null,
      userBuyListTotal: (Int) -> Unit,
   ): Flow<PagingData<PostVO>>

   /**
    * The post types for userFavouriteListPostType are passed back through the callback, not through
    * the Flow.
    */
   fun getUserFavouriteList(
      token: String,
      userFavouriteListPostType: (String) -> Unit,
   ): Flow<PagingData<PostVO>>

   /**
    * Each filter body carries all the list criteria, so changing a filter means building a new
    * body and collecting a new paged stream.
    */
   fun getSellPosts(sellPostListFilterBody: SellPostListFilterBody): Flow<PagingData<PostVO>>
   fun getBuyPosts(buyPostListFilterBody: BuyPostListFilterBody): Flow<PagingData<PostVO>>
   /**
    * Both detail reads wrap a nullable SellDetailVO in Payload rather than Resource, so buy and
    * sell details share one result type.
    */
   fun getSellPostDetail(sellId: Int, token: String): Flow<Payload<SellDetailVO?>>
   fun getBuyPostDetail(buyId: Int, token: String): Flow<Payload<SellDetailVO?>>
   /**
    * sorting is a free String; the interface puts no limit on its values.
    */
   fun getBuyPostComments(buyId: Int, sorting: String): Flow<PagingData<CommentVO>>
   /**
    * This is both suspend and Flow-returning, so it must be called from a coroutine before
    * collecting. Any argument may be null.
    */
   suspend fun postFavourite(postUuId: Int?, postType: String?, token: String?): Flow<Resource<FavouriteDataVO>>
   /**
    * The history methods are suspend functions rather than Flows, so the write has finished when
    * the call returns.
    */
   suspend fun insertHistory(history: SearchHistoryVO)
   suspend fun deleteHistoryTable()
   suspend fun deleteHistory(searchHistoryId: Int)
   fun postCreateSellPost(token: String, createSellPostBody: CreateSellPostBody): Flow<Resource<SellDetailVO?>>
   /**
    * Create and edit share CreateSellPostBody; edit only adds the sellId of the post to change.
    */
   fun postEditSellPost(
      token: String,
      sellId: Int,
      createSellPostBody: CreateSellPostBody
   ): Flow<Resource<SellDetailVO?>>

   /**
    * Both comment deletions take only token and commentId and report a String result.
    */
   fun postDeletePhotoBuyComment(token: String, commentId: Int): Flow<Resource<String>>
   fun postDeleteBuyComment(token: String, commentId: Int): Flow<Resource<String>>
   fun postUpdateBuyComment(
      token: String,
      commentId: Int,
      updateCommentBody: UpdateCommentBody
   ): Flow<Resource<CommentVO?>>

   fun postCreateBuyComment(token: String, createCommentBody: CreateCommentBody): Flow<Resource<CommentVO?>>
   /**
    * Buy post create and edit results are also typed as SellDetailVO, the same as sell posts.
    */
   fun postCreateBuyPost(token: String, createBuyPostBody: CreateBuyPostBody): Flow<Resource<SellDetailVO?>>
   fun postEditBuyPost(
      token: String,
      buyId: Int,
      createBuyPostBody: CreateBuyPostBody
   ): Flow<Resource<SellDetailVO?>>

   fun postAccountUpdatePassword(
      token: String,
      accountUpdatePasswordBody: AccountUpdatePasswordBody
   ): Flow<Resource<String>>

   fun postAccountUpdateName(
      token: String,
      accountUpdateNameBody: AccountUpdateNameBody
   ): Flow<Resource<UserVO>>

   fun postAccountDelete(
      token: String,
      accountDeleteBody: AccountDeleteBody
   ): Flow<Resource<String>>

   fun deleteBuyPost(token: String, buyId: Int): Flow<Resource<String>>
   fun deleteSellPost(token: String, sellId: Int): Flow<Resource<String>>
   fun postSellPostCount(token: String, sellId: Int): Flow<Resource<String>>
   fun postBuyPostCount(token: String, buyId: Int): Flow<Resource<String>>
   /**
    * The two image updates yield a nullable ProfileVO, while postProfileInfoUpdate below yields a
    * non-null one.
    */
   fun postProfileImageUpdate(
      token: String,
      userId: Int,
      profileImgUrl: String
   ): Flow<Resource<ProfileVO?>>

   fun postProfileCoverImageUpdate(
      token: String,
      userId: Int,
      coverImgUrl: String
   ): Flow<Resource<ProfileVO?>>

   fun postProfileInfoUpdate(
      token: String,
      userId: Int,
      profileInfoUpdateBody: ProfileInfoUpdateBody
   ): Flow<Resource<ProfileVO>>

   /**
    * These deletions take only the token, with no user id.
    */
   fun deleteProfileImage(token: String): Flow<Resource<String>>
   fun deleteProfileCoverImage(token: String): Flow<Resource<String>>
   /**
    * The contact count takes no token, unlike postSellPostCount and postBuyPostCount.
    */
   fun postSellPostContactCount(sellId: Int): Flow<Resource<String>>
   /**
    * Own profile comes as Payload, whereas getProfile below uses Resource.
    */
   fun getOwnProfile(userId: Int): Flow<Payload<ProfileVO?>>
   /**
    * onPostCount gets the sell and buy post counts before the profile is emitted.
    */
   fun getProfile(userId: Int, onPostCount: (Int, Int) -> Unit): Flow<Resource<ProfileVO>>
   /**
    * Takes the whole ProfileVO rather than an id.
    */
   suspend fun deleteProfileVO(profile: ProfileVO)
   /**
    * Both suggest methods default query and limit to null, so they can be called with no
    * arguments.
    */
   fun getBuySuggestList(query: String? = null, limit: Int? = null): Flow<Resource<List<SuggestVO>>>
   fun getSellSuggestList(query: String? = null, limit: Int? = null): Flow<Resource<List<SuggestVO>>>
   suspend fun deleteUserVO(user: UserVO)
   fun getAllHistoryList(): Flow<Resource<List<SearchHistoryVO>>>
   /**
    * limit is nullable but has no default, so every caller must pass it, even as null. The list
    * elements are themselves nullable.
    */
   fun getCategoryList(limit: Int?): Flow<Payload<List<CategoryVO?>>>
   fun getPromotionPostsList(): Flow<Resource<PromotionPostVO>>
   /**
    * Like getOwnProfile, this returns a nullable value inside Payload.
    */
   fun getUser(userId: Int): Flow<Payload<UserVO?>>
}
