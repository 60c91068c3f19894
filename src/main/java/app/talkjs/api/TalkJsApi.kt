package app.talkjs.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Url

/** The TalkJS REST API (base `https://api.talkjs.com/v1/`), as the chat repository calls it. */
interface TalkJsApi {
    @GET
    suspend fun fetch(@Url url: String): Response<ResponseBody>

    @PUT
    suspend fun send(@Url url: String, @Body body: String): Response<ResponseBody>
}
