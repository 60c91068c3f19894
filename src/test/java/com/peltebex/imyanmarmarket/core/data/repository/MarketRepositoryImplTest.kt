/*
 * Runs the API layer and the repository against a MockWebServer, which serves canned JSON under
 * /api/. A Retrofit MarketApi built with Gson talks to that server. The repository gets a MarketDb
 * whose DAO and open helper throw, so the tests only pass if none of these calls uses local
 * storage. Each test queues its responses, runs a call, collects every emitted state, checks the
 * last Resource, and in some cases also checks the request the server received.
 */
package com.peltebex.imyanmarmarket.core.data.repository

import androidx.paging.PagingSource
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import app.resource.Resource
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.AccountUpdatePasswordBody
import com.peltebex.imyanmarmarket.buy.data.remote.requestbody.CreateCommentBody
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.main.data.remote.paging.PostListPagingSource
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketRepositoryImplTest {
    private val server = MockWebServer()
    /**
     * The base URL ends in /api/, so relative endpoint paths resolve under it, as the path
     * assertion further down shows.
     */
    private val api = Retrofit.Builder().baseUrl(server.url("/api/"))
        .addConverterFactory(GsonConverterFactory.create()).build().create(MarketApi::class.java)
    // These calls never touch the database.
    private val repository = MarketRepositoryImpl(api, object : MarketDb() {
        override fun marketDao() = throw UnsupportedOperationException()
        override fun createOpenHelper(config: DatabaseConfiguration) = throw UnsupportedOperationException()
        // Room builds an invalidation tracker when the database is constructed, so this override
        // has to return a real one instead of throwing.
        override fun createInvalidationTracker() = InvalidationTracker(this)
        override fun clearAllTables() {}
    })

    @After fun tearDown() = server.shutdown()

    @Test fun allPostsSourceLoadsAPage() = runBlocking {
        // The page JSON gives current_page 1 and last_page 2, so one item comes back and the
        // paging source should offer page 2 next.
        server.enqueue(MockResponse().setBody("""{"data":{"current_page":1,"last_page":2,"total":3,"data":[{"uuid":7,"title":"Bike"}]}}"""))
        server.enqueue(MockResponse().setBody("""{"data":null}"""))
        // The paging source is built directly with sort value "time"; the repository is not used
        // here.
        val page = PostListPagingSource(api, "time").load(PagingSource.LoadParams.Refresh(null, 20, false))
            as PagingSource.LoadResult.Page
        assertEquals("Bike", page.data.single().title)
        // The next key is current_page + 1 = 2, because 1 is below last_page 2.
        assertEquals(2, page.nextKey)
        // Shows the page number and the sorting value are sent as query parameters.
        assertEquals("/api/all_posts?page=1&sorting=time", server.takeRequest().path)
    }

    @Test fun fieldErrorsReachTheError() = runBlocking {
        // A 422 whose body has a message and a map of field errors, with one message for
        // "password".
        server.enqueue(MockResponse().setResponseCode(422)
            .setBody("""{"message":"Invalid","errors":{"password":["Wrong password"]}}"""))
        val states = repository.postAccountUpdatePassword("Bearer t", AccountUpdatePasswordBody("a", "b", "b")).toList()
        // The collected flow ends with an Error state, and the body is parsed into that error's
        // message and errors map.
        val error = (states.last() as Resource.Error).error!!
        assertEquals("Invalid", error.message)
        assertEquals("Wrong password", error.errors?.get("password")?.get(0))
    }

    @Test fun serverErrorWithoutBodyStillGivesAnError() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        val states = repository.deleteBuyPost("Bearer t", 4).toList()
        // With no body to parse, the message comes from the HTTP status line: code 500 with
        // MockWebServer's default reason phrase.
        assertEquals("HTTP 500 Server Error", (states.last() as Resource.Error).error?.message)
    }

    @Test fun commentUploadSendsMultipartParts() = runBlocking {
        // A real temporary file is needed because the body refers to the photo by path and the
        // upload reads the file.
        val photo = File.createTempFile("photo", ".jpg").apply { writeText("jpeg") }
        server.enqueue(MockResponse().setBody("""{"data":{"comment":{"id":9,"description":"hi"}}}"""))
        val states = repository.postCreateBuyComment("Bearer t", CreateCommentBody("hi", 3, null, photo.path)).toList()
        // Success carries the comment parsed from data.comment, so its id is 9.
        assertEquals(9, (states.last() as Resource.Success).data?.id)
        val body = server.takeRequest().body.readUtf8()
        // The raw multipart body must hold a description part and a buy_id part, plus an image
        // part named after the temporary file.
        assertTrue(body.contains("name=\"description\"") && body.contains("name=\"buy_id\""))
        assertTrue(body.contains("name=\"image\"; filename=\"${photo.name}\""))
    }
}
