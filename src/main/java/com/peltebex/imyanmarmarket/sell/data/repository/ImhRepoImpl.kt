/*
 * Fetches ads posts as a cold Flow: each collection emits Loading, then either Success with every
 * post mapped by toImhPostVO or an ErrorResult built from the exception type.
 */
package com.peltebex.imyanmarmarket.sell.data.repository

import app.common.SpecificErrorResponse
import app.internal.TypedHolder
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import com.peltebex.imyanmarmarket.core.data.remote.api.ImhApi
import com.peltebex.imyanmarmarket.sell.domain.model.ImhPostVO
import com.peltebex.imyanmarmarket.sell.domain.repository.ImhRepo
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class ImhRepoImpl(
    private val imhApi: ImhApi
) : ImhRepo {
    override fun getImhAdsPosts(): Flow<Resource<List<ImhPostVO>?>> = flow {
        // Sent first so the UI can show progress before the network call finishes.
        emit(Loading(data = null))
        try {
            val imhAdsPostsDto = imhApi.getImhAdsPosts()
            val data = imhAdsPostsDto.posts.map { it.toImhPostVO() }
            emit(Success<List<ImhPostVO>?>(data = data))
        } catch (e: HttpException) {
            val errorResponse = TypedHolder(e, 26).value as SpecificErrorResponse
            emit(ErrorResult(error = errorResponse))
        } catch (e: IOException) {
            // I/O failures mean the server was unreachable, reported with a fixed message.
            val errorResponse = SpecificErrorResponse(message = "Couldn't reach server, check your internet connection.")
            emit(ErrorResult(error = errorResponse))
        } catch (e: Exception) {
            val errorResponse = TypedHolder(e, 26).value as SpecificErrorResponse
            emit(ErrorResult(error = errorResponse))
        }
    }
}
