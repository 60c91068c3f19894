/*
 * Declares the Retrofit endpoint contract for the marketplace backend. Each suspend method maps to
 * one HTTP call whose relative path is resolved against the base URL of the Retrofit instance that
 * builds it. Each call returns the converted response body, or throws when the status is not
 * successful. Authentication and account calls send JSON bodies, listings are paged through query
 * parameters, and post, comment and image uploads go as multipart forms. Most methods default a
 * fixed X-Custom-Header value and take the whole Authorization header value as a plain string from
 * the caller.
 */
package com.peltebex.imyanmarmarket.core.data.remote.api

import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountDeleteBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdateNameBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdatePasswordBody
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.ProfileInfoUpdateBody
import com.peltebex.imyanmarmarket.auth.data.remote.dto.LoginResponse
import com.peltebex.imyanmarmarket.auth.data.remote.dto.NewPasswordResponse
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.LoginBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.RegisterBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.ResetPasswordBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.SendCodeBody
import com.peltebex.imyanmarmarket.auth.data.remote.requestbody.VerifyCodeBody
import com.peltebex.imyanmarmarket.buy.data.remote.dto.CreateBuyPostResponse
import com.peltebex.imyanmarmarket.core.data.remote.body.FavouriteRequestBody
import com.peltebex.imyanmarmarket.core.data.remote.dto.FavouritePostResponse
import com.peltebex.imyanmarmarket.core.data.remote.dto.SellPostDetailResponse
import com.peltebex.imyanmarmarket.core.data.remote.dto.SuggestListResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.AccountUpdateNameResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.ActionSuccessResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.CategoryListResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.CommentCreateResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.CommentListResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.FavouriteResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.PostListResponse
import com.peltebex.imyanmarmarket.core.data.remote.responses.ProfileResponse
import com.peltebex.imyanmarmarket.sell.data.remote.responses.CreateSellPostResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from these annotations at runtime. Kotlin default
 * arguments are filled in before the call reaches Retrofit, so the proxy only ever sees concrete
 * values. For query, part and header parameters, Retrofit leaves out any argument passed as null.
 */
interface MarketApi {

    // Authentication =============

    @POST("login")
    suspend fun postLogin(
        @Body loginBody: LoginBody
    ): LoginResponse

    @POST("register")
    suspend fun postRegister(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Body registerBody: RegisterBody
    ): LoginResponse

    /**
     * Starts the password-reset exchange by asking the server to send a code. The reply type is
     * shared with the verify and reset calls below.
     */
    @POST("send_code")
    suspend fun postSendCode(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Body sendCodeBody: SendCodeBody
    ): NewPasswordResponse

    /**
     * Verifies the code that was sent. It uses the same headers and response type as postSendCode.
     */
    @POST("verify_code")
    suspend fun postVerifyCode(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Body verifyCodeBody: VerifyCodeBody
    ): NewPasswordResponse

    /**
     * Completes the reset and returns the same NewPasswordResponse shape as the two calls before
     * it.
     */
    @POST("reset_password")
    suspend fun postResetPassword(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Body resetPasswordBody: ResetPasswordBody
    ): NewPasswordResponse


    // Get Lists ===============

    @GET("all_posts")
    suspend fun getAllPosts(
        @Query("page") page: Int,
        @Query("sorting") sorting: String = "time",
    ): PostListResponse


    // Category List ========================

    @GET("categories")
    suspend fun getCategoryList(
        @Header("X-Custom-Header") header: String = "123",
        @Query("limit") limit: Int? = null
    ): CategoryListResponse

    // Buy ===============

    @GET("buys")
    suspend fun getBuyPosts(
        @Header("X-Custom-Header") header: String = "123",
        @Query("page") page: Int,
        @Query("search") query: String? = null,
        @Query("sorting") sorting: String? = "time",
    ): PostListResponse

    /**
     * Unlike the public buy listing, this call needs an Authorization value. It returns the
     * SellPostDetailResponse type shared with sell details, so both post kinds can use one detail
     * model.
     */
    @GET("buys/{buyId}")
    suspend fun getBuyPostDetail(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("buyId") buyId: Int
    ): SellPostDetailResponse

    /**
     * Pages through a buy post's comments without any Authorization. Sorting defaults to "all",
     * and passing null drops the parameter so the server picks its own order.
     */
    @GET("buys/{buyId}/comments")
    suspend fun getBuyPostComments(
        @Header("X-Custom-Header") header: String = "123",
        @Path("buyId") buyId: Int,
        @Query("page") page: Int,
        @Query("sorting") sorting: String? = "all",
    ): CommentListResponse

    /**
     * The only editable field here is the description, sent as a named multipart part. The caller
     * must build it as a RequestBody, for example a text media type wrapping the string.
     */
    @Multipart
    @POST("buys/{buyId}/update")
    suspend fun postEditBuyPost(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("buyId") buyId: Int,
        @Part("description") desc: RequestBody,
    ): CreateBuyPostResponse

    /**
     * Asks the server to increment a counter for the buy post. The reply only signals success.
     */
    @POST("buys/{buyId}/count")
    suspend fun postBuyPostCount(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("buyId") buyId: Int
    ): ActionSuccessResponse

    /**
     * Parts passed as null are left out of the form. A comment can therefore carry text, a photo,
     * or both, while buy_id is always sent. parent_id is sent only when given. The photo part has
     * no name in the annotation, so the MultipartBody.Part must carry its own form name and file
     * name.
     */
    @Multipart
    @POST("buys/comments/store")
    suspend fun postCreateBuyComment(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Part("description") description: RequestBody? = null,
        @Part("buy_id") buyId: RequestBody,
        @Part("parent_id") parentId: RequestBody? = null,
        @Part photo: MultipartBody.Part? = null
    ): CommentCreateResponse

    /**
     * Works like the comment create call but addresses the comment by path. Description and photo
     * are each optional and skipped when null.
     */
    @Multipart
    @POST("buys/comments/{commentId}/update")
    suspend fun postUpdateBuyComment(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("commentId") commentId: Int,
        @Part("description") description: RequestBody? = null,
        @Part photo: MultipartBody.Part? = null,
    ): CommentCreateResponse

    /**
     * Suggestion lookup for buy posts without Authorization. A null limit or search leaves that
     * parameter out of the URL.
     */
    @GET("buys/suggest/listing")
    suspend fun getBuySuggestList(
        @Header("X-Custom-Header") header: String = "123",
        @Query("limit") limit: Int? = null,
        @Query("search") query: String? = null
    ): SuggestListResponse

    /**
     * Removes a buy post with a plain DELETE carrying no body.
     */
    @DELETE("buys/{buyId}/delete")
    suspend fun deleteBuyPost(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("buyId") buyId: Int
    ): ActionSuccessResponse

    /**
     * Deletes only the photo attached to a comment, leaving the comment itself in place.
     */
    @DELETE("buys/comments/{commentId}/photo/delete")
    suspend fun postDeletePhotoBuyComment(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("commentId") commentId: Int,
    ): ActionSuccessResponse

    /**
     * Deletes the whole comment, under the same headers as the photo-only delete.
     */
    @DELETE("buys/comments/{commentId}/delete")
    suspend fun postDeleteBuyComment(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("commentId") commentId: Int,
    ): ActionSuccessResponse


    // Sell ===============

    @GET("sells")
    suspend fun getSellPosts(
        @Header("X-Custom-Header") header: String = "123",
        @Query("page") page: Int,
        @Query("search") query: String? = null,
        @Query("price_from") priceFrom: Long? = null,
        @Query("price_to") priceTo: Long? = null,
        @Query("categories[]") categories: List<Int>? = emptyList(),
        @Query("conditions[]") conditions: List<Int>? = emptyList(),
        @Query("sorting") sorting: String? = "time",
    ): PostListResponse

    /**
     * Sell post detail needs Authorization and returns the same response type as getBuyPostDetail.
     */
    @GET("sells/{sellId}")
    suspend fun getSellPostDetail(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("sellId") sellId: Int
    ): SellPostDetailResponse

    @Multipart
    @POST("v1/sells/{sellId}/update")
    suspend fun postEditSellPost(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("sellId") sellId: Int,
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part("deletePhotos[]") deletePhotos: List<Int> = emptyList(),
        @Part photos: MutableList<MultipartBody.Part>,
    ): CreateSellPostResponse

    /**
     * Increments the sell post counter for an authenticated caller.
     */
    @POST("sells/{sellId}/count")
    suspend fun postSellPostCount(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("sellId") sellId: Int
    ): ActionSuccessResponse

    /**
     * This contact counter sends no Authorization header, so it can be called without a signed-in
     * user.
     */
    @POST("sells/{sellId}/contact/count")
    suspend fun postSellPostContactCount(
        @Header("X-Custom-Header") header: String = "123",
        @Path("sellId") sellId: Int
    ): ActionSuccessResponse

    /**
     * Works like the buy suggestion call, but queries sell posts.
     */
    @GET("sells/suggest/listing")
    suspend fun getSellSuggestList(
        @Header("X-Custom-Header") header: String = "123",
        @Query("limit") limit: Int? = null,
        @Query("search") query: String? = null
    ): SuggestListResponse


    /**
     * Post fields travel as one part per map entry and photos as one part each, using the same v1
     * prefix as the edit call. An empty photos list sends no photo parts.
     */
    @Multipart
    @POST("v1/sells/store")
    suspend fun postCreateSellPost(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photos: MutableList<MultipartBody.Part>,
    ): CreateSellPostResponse

    /**
     * Deletes a sell post with a plain DELETE.
     */
    @DELETE("sells/{sellId}/delete")
    suspend fun deleteSellPost(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("sellId") sellId: Int
    ): ActionSuccessResponse


    // My Profile ============

    @GET("users/{userId}/all_posts")
    suspend fun getUserAllPostList(
        @Header("X-Custom-Header") header: String = "123",
        @Path("userId") userId: Int,
        @Query("page") page: Int
    ): PostListResponse

    /**
     * Lists one user's buy posts with Authorization. A null search sends no search parameter.
     */
    @GET("users/{userId}/buys")
    suspend fun getUserBuyList(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("userId") userId: Int,
        @Query("page") page: Int,
        @Query("search") query: String? = null
    ): PostListResponse

    /**
     * Mirror of getUserBuyList for the user's sell posts, with the same paging and optional
     * search.
     */
    @GET("users/{userId}/sells")
    suspend fun getUserSellList(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Path("userId") userId: Int,
        @Query("page") page: Int,
        @Query("search") query: String? = null
    ): PostListResponse

    /**
     * Public profile lookup by user id, with no Authorization.
     */
    @GET("profile/{userId}")
    suspend fun getProfile(
        @Header("X-Custom-Header") header: String = "123",
        @Path("userId") userId: Int
    ): ProfileResponse

    /**
     * Sends the profile fields as JSON and returns the updated profile in the same ProfileResponse
     * type as getProfile.
     */
    @POST("profile/info/update")
    suspend fun postProfileInfoUpdate(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") token: String,
        @Body profileInfoUpdateBody: ProfileInfoUpdateBody
    ): ProfileResponse

    /**
     * Sends only the Authorization header, with no X-Custom-Header parameter.
     */
    @DELETE("profile/profile_img/delete")
    suspend fun deleteProfileImage(
        @Header("Authorization") token: String,
    ): ActionSuccessResponse

    /**
     * The image goes as an unnamed part, so its MultipartBody.Part must carry the form name and
     * file name. The call returns the refreshed profile.
     */
    @Multipart
    @POST("profile/profile_img/update")
    suspend fun postProfileImageUpdate(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Part profileImg: MultipartBody.Part
    ): ProfileResponse

    /**
     * Like deleteProfileImage, this call carries only Authorization.
     */
    @DELETE("profile/cover_img/delete")
    suspend fun deleteProfileCoverImage(
        @Header("Authorization") token: String,
    ): ActionSuccessResponse

    /**
     * Same upload pattern as postProfileImageUpdate, but for the cover image.
     */
    @Multipart
    @POST("profile/cover_img/update")
    suspend fun postProfileCoverImageUpdate(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Part coverImg: MultipartBody.Part
    ): ProfileResponse

    /**
     * Name change as a JSON body, returning its own AccountUpdateNameResponse type.
     */
    @POST("account/update/name")
    suspend fun postAccountUpdateName(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") token: String,
        @Body accountUpdateNameBody: AccountUpdateNameBody
    ): AccountUpdateNameResponse

    /**
     * Password change as a JSON body. The reply only signals success.
     */
    @POST("account/update/password")
    suspend fun postAccountUpdatePassword(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") token: String,
        @Body accountUpdatePasswordBody: AccountUpdatePasswordBody
    ): ActionSuccessResponse

    @HTTP(method = "DELETE", path = "account/delete", hasBody = true)
    suspend fun postAccountDelete(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") token: String,
        @Body accountDeleteBody: AccountDeleteBody
    ): ActionSuccessResponse

    // Create ==================

    @Multipart
    @POST("buys/store")
    suspend fun postCreateBuyPost(
        @Header("X-Custom-Header") header: String = "123",
        @Header("Authorization") token: String,
        @Part("description") desc: RequestBody
    ): CreateBuyPostResponse

    // Favourite ================

    @GET("favourites")
    suspend fun getFavouriteList(
        @Header("Authorization") token: String,
        @Query("page") page: Int
    ): FavouritePostResponse

    /**
     * The token is nullable, and a null value drops the Authorization header entirely. The body
     * parameter comes first here, but Retrofit binds by annotation, not by position.
     */
    @POST("favourites/store")
    suspend fun postFavourite(
        @Body favouriteBody: FavouriteRequestBody,
        @Header("Authorization") token: String?
    ): FavouriteResponse

}
