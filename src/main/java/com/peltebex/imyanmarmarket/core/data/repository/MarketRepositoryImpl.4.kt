package com.peltebex.imyanmarmarket.core.data.repository

import app.common.ErrorResponse
import app.internal.TypedHolder
import result.BuyPostDetailResult
import result.DataLoaded
import result.DataRefreshed
import result.ErrorMessageResult
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.repository.MarketRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

// Builds flows that first emit the cached data from the local database, then refresh it
// from the server and report failures as error results.
class MarketRepositoryImpl(
    private val marketApi: MarketApi,
    private val marketDb: MarketDb
): MarketRepository {

    override fun getCategoryList(
        limit: Int?
    ): Flow<BuyPostDetailResult<List<CategoryVO?>>> = flow {

        val localCategoryList = marketDb.marketDao().getCategoryList()
        emit(DataLoaded(localCategoryList, null))


        try {
            val remoteCategoryList = marketApi.getCategoryList(
                limit = limit
            )
            val categoryListVO = remoteCategoryList.toCategoryListVO()

            val updatedCategoryList = categoryListVO.data
            // The cache is replaced only when the server returns a non-null, non-empty list. An
            // empty or missing list keeps the old rows.
            if (updatedCategoryList != null) {
                if (updatedCategoryList.isNotEmpty()) {
                    marketDb.marketDao().deleteCategoryTable()
                    marketDb.marketDao().insertCategoryList(updatedCategoryList)
                }
            }
            // This re-reads the database rather than emitting the response, so an empty response
            // re-emits the existing cache.
            emit(DataRefreshed(marketDb.marketDao().getCategoryList(), null))
        } catch(e: HttpException) {
            // Message of the error response read from the exception, empty when there is none
            val errorResponse = TypedHolder(e, 25).value as ErrorResponse?
            emit(ErrorMessageResult(
                localCategoryList,
                errorMessage = errorResponse?.message ?: ""))

        } catch(e: IOException) {
            // Network failures emit the cached list from before the request, with a fixed message.
            emit(ErrorMessageResult(
                localCategoryList,
                errorMessage = "Couldn't reach server, check your internet connection."))
        }
    }


    override fun getOwnProfile(userId: Int): Flow<BuyPostDetailResult<ProfileVO?>> = flow {
        val cachedUserVO = marketDb.marketDao().getUserVO(userId)

        // Profiles are keyed by the cached user's profile uuid. With no cached user or profile,
        // userId is used as the key.
        val cachedProfile = marketDb.marketDao().getProfileVO(
            cachedUserVO?.profile?.uuid ?: userId)
        emit(DataLoaded(cachedProfile, null))
        try {
            val remoteProfileInfo = marketApi.getProfile(userId = userId)
            val updatedProfile = remoteProfileInfo.data?.toProfileVO()

            // The post counts live on the response, not on its data, so they are copied in.
            // Nothing is stored when data is null.
            updatedProfile?.copy(
                userSellPostsCount = remoteProfileInfo.userSellPostsCount,
                userBuyPostsCount = remoteProfileInfo.userBuyPostsCount
            )?.let {
                marketDb.marketDao().insertProfileVO(it)
            }

            val user = marketDb.marketDao().getUserVO(userId)
            // The cached user is updated only when its profile uuid matches the fetched one.
            if (user?.profile?.uuid == updatedProfile?.uuid) {
                user?.profile = updatedProfile
                user?.copy(
                    userSellPostsCount = remoteProfileInfo.userSellPostsCount,
                    userBuyPostsCount = remoteProfileInfo.userBuyPostsCount)
                    ?.let {
                        marketDb.marketDao().updateUserVO(it)
                    }
            }

            // The profile is read back by the fetched uuid, falling back to userId when the server
            // returned no profile.
            val newProfile = marketDb.marketDao().getProfileVO(updatedProfile?.uuid ?: userId)
            emit(DataRefreshed(newProfile, null))

        } catch (e: HttpException) {
            // Message of the error response read from the exception, empty when there is none
            val errorResponse = TypedHolder(e, 25).value as ErrorResponse?
            emit(
                ErrorMessageResult(
                    cachedProfile,
                    errorMessage = errorResponse?.message ?: ""
                )
            )
        } catch (e: IOException) {
            emit(ErrorMessageResult(cachedProfile, "Couldn't reach server, check your internet connection."))
        }
    }
}
