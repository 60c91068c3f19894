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
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import kotlinx.coroutines.flow.Flow
import paging.BuyPostItem
import result.Payload
import result.Resource

/**
 * Most calls take the session token as a parameter and report through a Flow; suspend members
 * change history or cached records directly.
 */
interface MarketRepository {
   fun getAllPosts(sorting: String): Flow<BuyPostItem>
   /**
    * The total count reaches the caller through userSellListTotal, not through the emitted items.
    */
   fun getUserSellList(
      userId: Int,
      token: String,
      query: String? = null,
      userSellListTotal: (Int) -> Unit,
   ): Flow<BuyPostItem>

   fun getUserAllPostList(userId: Int): Flow<BuyPostItem>
   /**
    * The total count reaches the caller through userBuyListTotal, alongside the emitted items.
    */
   fun getUserBuyList(
      userId: Int,
      token: String,
      query: String? = null,
      userBuyListTotal: (Int) -> Unit,
   ): Flow<BuyPostItem>

   /**
    * The Int for userFavouriteListPostType is passed back through the callback, not through the
    * Flow.
    */
   fun getUserFavouriteList(
      token: String,
      userFavouriteListPostType: (Int) -> Unit,
   ): Flow<BuyPostItem>

   fun getSellPosts(sellPostListFilterBody: SellPostListFilterBody): Flow<BuyPostItem>
   fun getBuyPosts(buyPostListFilterBody: BuyPostListFilterBody): Flow<BuyPostItem>
   fun getSellPostDetail(sellId: Int, token: String): Flow<Payload>
   fun getBuyPostDetail(buyId: Int, token: String): Flow<Payload>
   fun getBuyPostComments(buyId: Int, sorting: String): Flow<BuyPostItem>
   /**
    * This is both suspend and Flow-returning, so it must be called from a coroutine before
    * collecting. postUuId may be null.
    */
   suspend fun postFavourite(postUuId: Int?, postType: String, token: String): Flow<Resource>
   suspend fun insertHistory(history: SearchHistoryVO)
   suspend fun deleteHistoryTable()
   suspend fun deleteHistory(searchHistoryId: Int)
   fun postCreateSellPost(token: String, createSellPostBody: CreateSellPostBody): Flow<Resource>
   fun postEditSellPost(
      token: String,
      sellId: Int,
      createSellPostBody: CreateSellPostBody
   ): Flow<Resource>

   fun postDeletePhotoBuyComment(token: String, commentId: Int): Flow<Resource>
   fun postDeleteBuyComment(token: String, commentId: Int): Flow<Resource>
   fun postUpdateBuyComment(
      token: String,
      commentId: Int,
      updateCommentBody: UpdateCommentBody
   ): Flow<Resource>

   fun postCreateBuyComment(token: String, createCommentBody: CreateCommentBody): Flow<Resource>
   fun postCreateBuyPost(token: String, createBuyPostBody: CreateBuyPostBody): Flow<Resource>
   fun postEditBuyPost(
      token: String,
      buyId: Int,
      createBuyPostBody: CreateBuyPostBody
   ): Flow<Resource>

   fun postAccountUpdatePassword(
      token: String,
      accountUpdatePasswordBody: AccountUpdatePasswordBody
   ): Flow<Resource>

   fun postAccountUpdateName(
      token: String,
      accountUpdateNameBody: AccountUpdateNameBody
   ): Flow<Resource>

   fun postAccountDelete(
      token: String,
      accountDeleteBody: AccountDeleteBody
   ): Flow<Resource>

   fun deleteBuyPost(token: String, buyId: Int): Flow<Resource>
   fun deleteSellPost(token: String, sellId: Int): Flow<Resource>
   fun postSellPostCount(token: String, sellId: Int): Flow<Resource>
   fun postBuyPostCount(token: String, buyId: Int): Flow<Resource>
   fun postProfileImageUpdate(
      token: String,
      userId: Int,
      profileImgUrl: String
   ): Flow<Resource>

   fun postProfileCoverImageUpdate(
      token: String,
      userId: Int,
      coverImgUrl: String
   ): Flow<Resource>

   fun postProfileInfoUpdate(
      token: String,
      userId: Int,
      profileInfoUpdateBody: ProfileInfoUpdateBody
   ): Flow<Resource>

   fun deleteProfileImage(token: String): Flow<Resource>
   fun deleteProfileCoverImage(token: String): Flow<Resource>
   /**
    * This is the only counting call that takes no token.
    */
   fun postSellPostContactCount(sellId: Int): Flow<Resource>
   fun getOwnProfile(userId: Int): Flow<Payload>
   /**
    * onPostCount is a suspend function, so the implementation can call it from inside the flow's
    * coroutine.
    */
   fun getProfile(userId: Int, onPostCount: suspend (Int) -> Unit): Flow<Resource>
   suspend fun deleteProfileVO(profile: ProfileVO)
   /**
    * query and limit default to null, so callers may omit either one.
    */
   fun getBuySuggestList(query: String? = null, limit: Int? = null): Flow<Resource>
   fun getSellSuggestList(query: String? = null, limit: Int? = null): Flow<Resource>
   suspend fun deleteUserVO(user: UserVO)
   fun getAllHistoryList(): Flow<Resource>
   /**
    * limit has no default here, so callers must pass null explicitly to omit it.
    */
   fun getCategoryList(limit: Int?): Flow<Payload>
   fun getPromotionPostsList(): Flow<Resource>
   fun getUser(userId: Int): Flow<Payload>
}
