/*
 * Checks the Room DAO against an in-memory MarketDb built fresh for each test instance. Every test
 * writes through the DAO and then reads back through it: posts by key and as a paging page, search
 * history with its cap and deletes, a user joined to its profile, and category rows replaced by
 * key. The builder's callback records the lifecycle events it receives, so the first test can also
 * check that creation and opening each happen once, in that order. The database is closed after
 * each test.
 */
package com.peltebex.imyanmarmarket.core.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.domain.model.relations.UserWithProfiles
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketDaoTest {
    /**
     * Filled by the callback below: "create" when the schema is first built and "open" each time a
     * connection is opened.
     */
    private val events = mutableListOf<String>()
    /**
     * Main-thread queries are allowed because the suspend DAO calls run inside runBlocking on the
     * test thread. The in-memory database starts empty for each test class instance.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MarketDb::class.java)
        .allowMainThreadQueries()
        .addCallback(object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) { events += "create" }
            override fun onOpen(db: SupportSQLiteDatabase) { events += "open" }
        }).build()
    private val dao = db.marketDao()

    /**
     * Closing after each test drops the in-memory data, so no test sees rows written by another.
     */
    @After fun close() = db.close()

    /**
     * Shared author, embedded in every post below and also inserted directly in the profile test.
     */
    private val user = UserVO(7, 70, "Aye", "09", null, null, 1, null, null)

    /**
     * Builds a post whose primary key is uuid and whose id is what the paging order is checked on;
     * each post carries one photo linked by that same uuid.
     */
    private fun post(uuid: Int, id: Int) = PostVO(uuid, id, 70, 3, "Bike $id", null, null, true, 5L, 1, null, null,
        100L, 0, 0, user, CategoryVO("3", "ဆိုင်ကယ်", "Bikes", 1, null), null,
        listOf(SalePhotoVO(1, uuid, "t.jpg", false, "m.jpg", "o.jpg")), 1, null, null, null, false, null)

    @Test fun postsAreStoredAndPagedHighestIdFirst() = runBlocking {
        dao.insertAllPostList(listOf(post(1, 5), post(2, 9)))
        // Reading back by uuid must give an equal object, including the nested user, category and
        // photo list.
        assertEquals(post(1, 5), dao.getPostVO(1))
        // A refresh load with a page size of 10 holds both rows, so only the order is under test.
        val page = dao.getAllPostListFromLocal().load(PagingSource.LoadParams.Refresh(null, 10, false))
        // Expected order is by id, 9 before 5, which is the reverse of insertion order.
        assertEquals(listOf(post(2, 9), post(1, 5)), (page as PagingSource.LoadResult.Page).data)
        // Proves the callback fired exactly once for creation and once for opening before any
        // later query.
        assertEquals(listOf("create", "open"), events)
    }

    /**
     * Twelve queries are inserted, q1 through q12, to go past the ten-row limit the DAO is
     * expected to keep.
     */
    @Test fun searchHistoryKeepsTenNewestAndDeletes() = runBlocking {
        (1..12).forEach { dao.insertHistory(SearchHistoryVO("q$it")) }
        val history = dao.getAllHistoryList()
        // Only the ten newest remain, newest first: q12 down to q3, so q1 and q2 are gone.
        assertEquals((12 downTo 3).map { "q$it" }, history.map { it.desc })
        // Deleting the first entry by id removes q12, which leaves q11 as the newest.
        dao.deleteHistory(history.first().id)
        assertEquals("q11", dao.getAllHistoryList().first().desc)
        dao.deleteHistoryTable()
        assertEquals(emptyList<SearchHistoryVO>(), dao.getAllHistoryList())
    }

    @Test fun userComesWithItsProfile() = runBlocking {
        val profile = ProfileVO(7, 1, 70, "Aye", "Yangon", "09", null, null, null, null, null, null, null, null, null)
        dao.insertUserVO(user)
        dao.insertProfileVO(profile)
        // The user is expected to come back with its one profile attached, both inserted
        // separately.
        assertEquals(listOf(UserWithProfiles(user, listOf(profile))), dao.getUserWithProfiles(7).first())
    }

    @Test fun categoriesAreUpdatedInPlace() = runBlocking {
        dao.insertCategoryList(listOf(CategoryVO("1", null, "Cars", 1, null), CategoryVO("2", null, "Bikes", 2, null)))
        // Same key "1" again: the row is expected to be replaced in place, so "Cars" becomes
        // "Vans" and "Bikes" keeps its position after it.
        dao.insertCategoryList(listOf(CategoryVO("1", null, "Vans", 1, null, true)))
        assertEquals(listOf("Vans", "Bikes"), dao.getCategoryList().map { it.nameEn })
    }
}
