/*
 * Implements MarketDao on top of a RoomDatabase, storing marketplace posts, paging keys, users,
 * profiles, search history and categories in local tables. The constructor builds one adapter or
 * shared statement per kind of write. Each holds a fixed SQL string and a bind routine that maps
 * an entity's fields to numbered placeholders. Suspend methods run those adapters inside a
 * transaction through CoroutinesRoom, while the plain methods block the calling thread. Reads
 * acquire a RoomSQLiteQuery, bind their arguments, copy each cursor row field by field into a
 * model object, and release the cursor and query in finally blocks. Nested objects are stored as
 * single text columns through the converter fields: a post's user, category, promotion, photos and
 * related posts, and a user's profile. Each such column is written and read through the same
 * converter pair.
 */
package com.peltebex.imyanmarmarket.core.data.local.dao

import paging.LimitOffsetPagingSource as AppModule

import androidx.room.util.query

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.CoroutinesRoom

import com.peltebex.imyanmarmarket.core.data.local.typeconverter.CategoryVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.ListPostVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.ListSalePhotoVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.ProfileVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.PromotionVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.UserVOTypeConverter
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.PromotionVO
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.core.domain.model.relations.UserWithProfiles
import com.peltebex.imyanmarmarket.main.data.remote.paging.RemoteDataKeys

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow

import androidx.collection.LongSparseArray as ScopeHolder

import androidx.paging.PagingSource

import androidx.sqlite.db.SupportSQLiteStatement as SqliteStatement

import java.util.concurrent.Callable

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Every adapter and shared statement built in init is tied to the database passed to the
 * constructor, so one instance only ever works against that database. The NAME_SHADOWING
 * suppression covers the constructor parameter and the property that share the name __db.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION", "LocalVariableName")
class MarketDao_Impl(
  __db: RoomDatabase,
) : MarketDao {
  /**
   * Every query, transaction and adapter in this class goes through this database; the blocking
   * methods run on whatever thread calls them, the suspend ones on the dispatcher CoroutinesRoom
   * picks.
   */
  private val __db: RoomDatabase

  /**
   * Writes PostVO rows with INSERT OR REPLACE, so inserting a post whose key already exists
   * removes the old row and stores the new one instead of failing.
   */
  private val __insertionAdapterOfPostVO: EntityInsertionAdapter<PostVO>

  /**
   * Writes paging keys with INSERT OR REPLACE, so saving a key for an id already present replaces
   * its prevPage, nextPage and currentPage values together.
   */
  private val __insertionAdapterOfRemoteDataKeys: EntityInsertionAdapter<RemoteDataKeys>

  /**
   * Writes UserVO rows into userTable with INSERT OR REPLACE; the user's nested profile goes into
   * a single text column of that row, not into profileTable.
   */
  private val __insertionAdapterOfUserVO: EntityInsertionAdapter<UserVO>

  /**
   * Writes ProfileVO rows into profileTable with INSERT OR REPLACE; this is the table
   * __fetchRelationshipProfileVO later reads when building UserWithProfiles.
   */
  private val __insertionAdapterOfProfileVO: EntityInsertionAdapter<ProfileVO>

  /**
   * Writes search history entries; its SQL turns an id of 0 into NULL before the insert, which
   * differs from every other adapter here.
   */
  private val __insertionAdapterOfSearchHistoryVO: EntityInsertionAdapter<SearchHistoryVO>

  /**
   * Deletes a user by uuid alone; every other field of the passed UserVO is ignored, so a stale
   * copy with the right uuid still deletes the row.
   */
  private val __deletionAdapterOfUserVO: EntityDeletionOrUpdateAdapter<UserVO>

  /**
   * Deletes a profile by uuid alone, ignoring the entity's other fields, the same way the user
   * deletion adapter does.
   */
  private val __deletionAdapterOfProfileVO: EntityDeletionOrUpdateAdapter<ProfileVO>

  /**
   * Rewrites every column of the userTable row whose uuid matches the entity's uuid; if no row
   * matches, nothing is inserted.
   */
  private val __updateAdapterOfUserVO: EntityDeletionOrUpdateAdapter<UserVO>

  /**
   * Rewrites every column of the profileTable row whose uuid matches; like the user update it
   * never creates a missing row.
   */
  private val __updateAdapterOfProfileVO: EntityDeletionOrUpdateAdapter<ProfileVO>

  /**
   * One compiled statement that empties post_table; clearAllPosts acquires it and must release it
   * so later calls can reuse it.
   */
  private val __preparedStmtOfClearAllPosts: SharedSQLiteStatement

  /**
   * One compiled statement that empties remote_key, acquired and released by clearRemoteKeys.
   */
  private val __preparedStmtOfClearRemoteKeys: SharedSQLiteStatement

  /**
   * One compiled statement with a single placeholder for the history id; deleteHistory binds that
   * value on each call before executing.
   */
  private val __preparedStmtOfDeleteHistory: SharedSQLiteStatement

  /**
   * One compiled statement that empties search_history_table, acquired and released by
   * deleteHistoryTable.
   */
  private val __preparedStmtOfDeleteHistoryTable: SharedSQLiteStatement

  /**
   * One compiled statement that empties category_table, acquired and released by
   * deleteCategoryTable.
   */
  private val __preparedStmtOfDeleteCategoryTable: SharedSQLiteStatement

  /**
   * Combines a plain insert and an update keyed by category id, so writing a category either adds
   * it or updates the existing row with that id.
   */
  private val __upsertionAdapterOfCategoryVO: EntityUpsertionAdapter<CategoryVO>

  /**
   * Converts a post's nested UserVO to the text stored in post_table.user and back. One instance
   * serves both the bind routine and the post readers, keeping the two directions consistent.
   */
  private val __userVOTypeConverter: UserVOTypeConverter = UserVOTypeConverter()

  /**
   * Converts a post's nested CategoryVO to and from the text in post_table.category; this is
   * separate from the category_table rows written by the upsert adapter.
   */
  private val __categoryVOTypeConverter: CategoryVOTypeConverter = CategoryVOTypeConverter()

  /**
   * Converts a post's PromotionVO to and from the text stored in post_table.promotion.
   */
  private val __promotionVOTypeConverter: PromotionVOTypeConverter = PromotionVOTypeConverter()

  /**
   * Converts a post's list of SalePhotoVO to a single string column and back, so all photos of a
   * post live in one field of its row.
   */
  private val __listSalePhotoVOTypeConverter: ListSalePhotoVOTypeConverter =
      ListSalePhotoVOTypeConverter()

  /**
   * Converts the list of related PostVO objects to one text column of the parent post and back;
   * those related posts are not rows of their own in post_table.
   */
  private val __listPostVOTypeConverter: ListPostVOTypeConverter = ListPostVOTypeConverter()

  /**
   * Converts a user's nested ProfileVO to the text in userTable.profile and back; it is used by
   * the user insert and update binds and by both user readers.
   */
  private val __profileVOTypeConverter: ProfileVOTypeConverter = ProfileVOTypeConverter()

  /**
   * Inside this block the name __db means the constructor parameter, which shadows the property.
   * The adapters therefore capture the parameter, and the order in which they are built does not
   * matter.
   */
  init {
    this.__db = __db
    // Adapter for posts; its insert methods call bind once per entity, so a list insert reuses one
    // compiled statement for all rows.
    this.__insertionAdapterOfPostVO = object : EntityInsertionAdapter<PostVO>(__db) {
      // There are 25 columns and 25 placeholders. The Nth column here must match position N in
      // bind below, so adding or reordering a column means changing this list, the placeholder
      // count and bind together.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post_table` (`uuid`,`id`,`userId`,`categoryId`,`title`,`description`,`sellerLocation`,`isPromotion`,`promotionPrice`,`status`,`createdAt`,`updatedAt`,`price`,`views`,`commentsCount`,`user`,`category`,`promotion`,`salePhotos`,`condition`,`relatedSells`,`phone`,`endPoint`,`isFavourited`,`updatedDiffStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable field is bound as SQL NULL when it is null rather than a default value, so
      // readers can tell an absent value from zero or an empty string.
      public override fun bind(statement: SqliteStatement, entity: PostVO) {
        // uuid is bound without a null check because the property is non-nullable; it is the key
        // the post readers search by.
        statement.bindLong(1, entity.uuid.toLong())
        if (entity.id == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.id!!.toLong())
        }
        if (entity.userId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.userId!!.toLong())
        }
        if (entity.categoryId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.categoryId!!.toLong())
        }
        if (entity.title == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.title!!)
        }
        if (entity.description == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.description!!)
        }
        if (entity.sellerLocation == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.sellerLocation!!.toLong())
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0 and null becomes NULL.
        // The readers invert this with it != 0, so any nonzero stored value reads back as true.
        val _tmp: Int? = entity.isPromotion?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        // promotionPrice and price are already Long, so they are bound as they are, without the
        // toLong conversion used for the Int fields.
        if (entity.promotionPrice == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.promotionPrice!!)
        }
        if (entity.status == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.status!!.toLong())
        }
        if (entity.createdAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.createdAt!!)
        }
        if (entity.updatedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.updatedAt!!)
        }
        if (entity.price == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, entity.price!!)
        }
        if (entity.views == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, entity.views!!.toLong())
        }
        if (entity.commentsCount == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.commentsCount!!.toLong())
        }
        // The nested user is stored as the converter's text. When the converter returns null the
        // column is bound as NULL, and on reading a NULL column the converter is skipped and the
        // field becomes null.
        val _tmp_1: String? = __userVOTypeConverter.toString(entity.user)
        if (_tmp_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_1)
        }
        val _tmp_2: String? = __categoryVOTypeConverter.toString(entity.category)
        if (_tmp_2 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp_2)
        }
        // The promotion follows the same rule as the user: text from the converter, or NULL when
        // the converter returns null.
        val _tmp_3: String? = __promotionVOTypeConverter.toString(entity.promotion)
        if (_tmp_3 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_3)
        }
        // The whole photo list becomes one string; an empty list is stored as whatever text the
        // converter produces for it, not as NULL, unless the converter itself returns null.
        val _tmp_4: String? = __listSalePhotoVOTypeConverter.toString(entity.salePhotos)
        if (_tmp_4 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_4)
        }
        if (entity.condition == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, entity.condition!!.toLong())
        }
        // Related posts are serialized into this post's own row, so they are written and removed
        // together with the parent post rather than as separate post_table rows.
        val _tmp_5: String? = __listPostVOTypeConverter.toString(entity.relatedSells)
        if (_tmp_5 == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmp_5)
        }
        if (entity.phone == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, entity.phone!!)
        }
        if (entity.endPoint == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, entity.endPoint!!)
        }
        // isFavourited uses the same true to 1, false to 0, null to NULL mapping as isPromotion.
        val _tmp_6: Int? = entity.isFavourited?.let { if (it) 1 else 0 }
        if (_tmp_6 == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmp_6.toLong())
        }
        // updatedDiffStatus is an Int stored as a number, bound at the last of the 25 positions.
        if (entity.updatedDiffStatus == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, entity.updatedDiffStatus!!.toLong())
        }
      }
    }
    // Adapter for paging keys in remote_key; insertRemoteKeys hands it a whole list, one bind per
    // key.
    this.__insertionAdapterOfRemoteDataKeys = object : EntityInsertionAdapter<RemoteDataKeys>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `remote_key` (`id`,`prevPage`,`nextPage`,`currentPage`) VALUES (?,?,?,?)"

      // id is bound as text, and the three page numbers are bound as integers or NULL, so a first
      // page with no previous page stores prevPage as NULL.
      public override fun bind(statement: SqliteStatement, entity: RemoteDataKeys) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id!!)
        }
        if (entity.prevPage == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.prevPage!!.toLong())
        }
        if (entity.nextPage == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.nextPage!!.toLong())
        }
        if (entity.currentPage == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.currentPage!!.toLong())
        }
      }
    }
    // Adapter for userTable rows; the property named idd feeds the column named id.
    this.__insertionAdapterOfUserVO = object : EntityInsertionAdapter<UserVO>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `userTable` (`uuid`,`id`,`name`,`phone`,`email`,`profile`,`isActive`,`lastLoginAt`,`emailVerifiedAt`,`userSellPostsCount`,`userBuyPostsCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SqliteStatement, entity: UserVO) {
        // uuid is the non-null key; the deletion and update adapters below also match userTable
        // rows by it.
        statement.bindLong(1, entity.uuid.toLong())
        if (entity.idd == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.idd!!.toLong())
        }
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name!!)
        }
        if (entity.phone == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.phone!!)
        }
        if (entity.email == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.email!!)
        }
        // The user's profile is stored as text inside the user row; a null converter result leaves
        // the column NULL.
        val _tmp: String? = __profileVOTypeConverter.toString(entity.profile)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp)
        }
        // isActive is an Int here, not a Boolean, so its number is stored unchanged instead of
        // being mapped to 1 or 0.
        if (entity.isActive == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.isActive!!.toLong())
        }
        if (entity.lastLoginAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.lastLoginAt!!)
        }
        if (entity.emailVerifiedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.emailVerifiedAt!!)
        }
        if (entity.userSellPostsCount == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.userSellPostsCount!!.toLong())
        }
        if (entity.userBuyPostsCount == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.userBuyPostsCount!!.toLong())
        }
      }
    }
    // Adapter for profileTable rows, listing 17 columns with 17 placeholders in the same order
    // bind uses.
    this.__insertionAdapterOfProfileVO = object : EntityInsertionAdapter<ProfileVO>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `profileTable` (`uuid`,`id`,`userId`,`name`,`address`,`phone`,`thumbnailImgUrl`,`thumbnailCoverUrl`,`facebook`,`tiktok`,`telegram`,`viber`,`website`,`mediumImgUrl`,`mediumCoverUrl`,`userSellPostsCount`,`userBuyPostsCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SqliteStatement, entity: ProfileVO) {
        // uuid is bound first and without a null check. It is the key used by the profile deletion
        // and update adapters, and by the IN query that loads profiles for users.
        statement.bindLong(1, entity.uuid.toLong())
        if (entity.id == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.id!!.toLong())
        }
        if (entity.userId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.userId!!.toLong())
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name!!)
        }
        if (entity.address == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.address!!)
        }
        if (entity.phone == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.phone!!)
        }
        if (entity.thumbnailImgUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.thumbnailImgUrl!!)
        }
        if (entity.thumbnailCoverUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.thumbnailCoverUrl!!)
        }
        if (entity.facebook == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.facebook!!)
        }
        if (entity.tiktok == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.tiktok!!)
        }
        if (entity.telegram == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.telegram!!)
        }
        if (entity.viber == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.viber!!)
        }
        if (entity.website == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.website!!)
        }
        if (entity.mediumImgUrl == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.mediumImgUrl!!)
        }
        if (entity.mediumCoverUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, entity.mediumCoverUrl!!)
        }
        if (entity.userSellPostsCount == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, entity.userSellPostsCount!!.toLong())
        }
        if (entity.userBuyPostsCount == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, entity.userBuyPostsCount!!.toLong())
        }
      }
    }
    // Adapter for search history; insertHistory passes one entry at a time.
    this.__insertionAdapterOfSearchHistoryVO = object : EntityInsertionAdapter<SearchHistoryVO>(__db) {
      // nullif(?, 0) turns a bound id of 0 into NULL, while any other id is inserted as given. For
      // example, an entry with id 0 is written with a NULL id, but an entry with id 7 is written
      // with id 7 and, with OR REPLACE, overwrites an existing row that has id 7 as its key.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `search_history_table` (`desc`,`id`) VALUES (?,nullif(?, 0))"

      // desc is nullable and bound as NULL when absent; it is the only text stored per history
      // entry.
      public override fun bind(statement: SqliteStatement, entity: SearchHistoryVO) {
        if (entity.desc == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.desc!!)
        }
        // The id is always bound, even when it is 0, because the SQL above, not this code, decides
        // what 0 becomes.
        statement.bindLong(2, entity.id.toLong())
      }
    }
    // Delete adapter for users; handle binds the uuid and executes once per entity.
    this.__deletionAdapterOfUserVO = object : EntityDeletionOrUpdateAdapter<UserVO>(__db) {
      public override fun createQuery(): String = "DELETE FROM `userTable` WHERE `uuid` = ?"

      // Only position 1 exists in this statement, so only the uuid is bound.
      public override fun bind(statement: SqliteStatement, entity: UserVO) {
        statement.bindLong(1, entity.uuid.toLong())
      }
    }
    // Delete adapter for profiles, keyed by uuid in the same way as the user one.
    this.__deletionAdapterOfProfileVO = object : EntityDeletionOrUpdateAdapter<ProfileVO>(__db) {
      public override fun createQuery(): String = "DELETE FROM `profileTable` WHERE `uuid` = ?"

      public override fun bind(statement: SqliteStatement, entity: ProfileVO) {
        statement.bindLong(1, entity.uuid.toLong())
      }
    }
    // UPDATE OR REPLACE means that if the new values would clash with another row's unique key,
    // SQLite removes that other row rather than aborting the update.
    this.__updateAdapterOfUserVO = object : EntityDeletionOrUpdateAdapter<UserVO>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR REPLACE `userTable` SET `uuid` = ?,`id` = ?,`name` = ?,`phone` = ?,`email` = ?,`profile` = ?,`isActive` = ?,`lastLoginAt` = ?,`emailVerifiedAt` = ?,`userSellPostsCount` = ?,`userBuyPostsCount` = ? WHERE `uuid` = ?"

      // Positions 1 to 11 mirror the insert bind exactly. That part can be kept in sync with the
      // insert adapter when columns change.
      public override fun bind(statement: SqliteStatement, entity: UserVO) {
        statement.bindLong(1, entity.uuid.toLong())
        if (entity.idd == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.idd!!.toLong())
        }
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name!!)
        }
        if (entity.phone == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.phone!!)
        }
        if (entity.email == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.email!!)
        }
        val _tmp: String? = __profileVOTypeConverter.toString(entity.profile)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp)
        }
        if (entity.isActive == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.isActive!!.toLong())
        }
        if (entity.lastLoginAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.lastLoginAt!!)
        }
        if (entity.emailVerifiedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.emailVerifiedAt!!)
        }
        if (entity.userSellPostsCount == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.userSellPostsCount!!.toLong())
        }
        if (entity.userBuyPostsCount == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.userBuyPostsCount!!.toLong())
        }
        // Position 12 fills the WHERE clause with the same uuid as position 1, so the row is found
        // by its current uuid and keeps it. For example, a user with uuid 42 binds 42 at both 1
        // and 12.
        statement.bindLong(12, entity.uuid.toLong())
      }
    }
    // Update adapter for profiles; same shape as the user update, with 17 SET columns and one
    // WHERE placeholder.
    this.__updateAdapterOfProfileVO = object : EntityDeletionOrUpdateAdapter<ProfileVO>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR REPLACE `profileTable` SET `uuid` = ?,`id` = ?,`userId` = ?,`name` = ?,`address` = ?,`phone` = ?,`thumbnailImgUrl` = ?,`thumbnailCoverUrl` = ?,`facebook` = ?,`tiktok` = ?,`telegram` = ?,`viber` = ?,`website` = ?,`mediumImgUrl` = ?,`mediumCoverUrl` = ?,`userSellPostsCount` = ?,`userBuyPostsCount` = ? WHERE `uuid` = ?"

      public override fun bind(statement: SqliteStatement, entity: ProfileVO) {
        statement.bindLong(1, entity.uuid.toLong())
        if (entity.id == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.id!!.toLong())
        }
        if (entity.userId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.userId!!.toLong())
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name!!)
        }
        if (entity.address == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.address!!)
        }
        if (entity.phone == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.phone!!)
        }
        if (entity.thumbnailImgUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.thumbnailImgUrl!!)
        }
        if (entity.thumbnailCoverUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.thumbnailCoverUrl!!)
        }
        if (entity.facebook == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.facebook!!)
        }
        if (entity.tiktok == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.tiktok!!)
        }
        if (entity.telegram == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.telegram!!)
        }
        if (entity.viber == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.viber!!)
        }
        if (entity.website == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.website!!)
        }
        if (entity.mediumImgUrl == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.mediumImgUrl!!)
        }
        if (entity.mediumCoverUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, entity.mediumCoverUrl!!)
        }
        if (entity.userSellPostsCount == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, entity.userSellPostsCount!!.toLong())
        }
        if (entity.userBuyPostsCount == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, entity.userBuyPostsCount!!.toLong())
        }
        // Position 18 binds the uuid again for WHERE uuid = ?, so a profile can be updated but its
        // uuid cannot be changed through this adapter.
        statement.bindLong(18, entity.uuid.toLong())
      }
    }
    // Shared statement with no placeholders; each execution deletes every row of post_table.
    this.__preparedStmtOfClearAllPosts = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM post_table"
    }
    // Shared statement that deletes every paging key.
    this.__preparedStmtOfClearRemoteKeys = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM remote_key"
    }
    // The single placeholder is filled by deleteHistory; an id with no matching row deletes
    // nothing and raises no error.
    this.__preparedStmtOfDeleteHistory = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM search_history_table WHERE id = ?"
    }
    // Deletes every history row, regardless of id.
    this.__preparedStmtOfDeleteHistoryTable = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM search_history_table"
    }
    // Deletes every category row; any later insertCategoryList then starts from an empty table.
    this.__preparedStmtOfDeleteCategoryTable = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM category_table"
    }
    // Upsert pairs the insert adapter below with the update adapter after it. The insert is tried
    // first, and when it fails on a uniqueness conflict the update runs for the same entity
    // instead. For example, writing a category whose id is already stored ends up as UPDATE ...
    // WHERE id = that id.
    this.__upsertionAdapterOfCategoryVO = EntityUpsertionAdapter<CategoryVO>(object :
        EntityInsertionAdapter<CategoryVO>(__db) {
      // This is a plain INSERT without OR REPLACE, so a duplicate id raises the conflict the
      // upsert depends on. The column order is backquoted because order is an SQL keyword.
      public override fun createQuery(): String =
          "INSERT INTO `category_table` (`id`,`nameMm`,`nameEn`,`order`,`photoUrl`,`isChecked`) VALUES (?,?,?,?,?,?)"

      // Categories are keyed by a text id; every column is bound the same way in the update bind
      // below.
      public override fun bind(statement: SqliteStatement, entity: CategoryVO) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id!!)
        }
        if (entity.nameMm == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.nameMm!!)
        }
        if (entity.nameEn == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.nameEn!!)
        }
        if (entity.order == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.order!!.toLong())
        }
        if (entity.photoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.photoUrl!!)
        }
        // isChecked is non-nullable, so it is always stored as 1 or 0 and never NULL.
        val _tmp: Int = if (entity.isChecked) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }, object : EntityDeletionOrUpdateAdapter<CategoryVO>(__db) {
      // This runs only after the insert conflicts; it rewrites all six columns of the row with the
      // matching id.
      public override fun createQuery(): String =
          "UPDATE `category_table` SET `id` = ?,`nameMm` = ?,`nameEn` = ?,`order` = ?,`photoUrl` = ?,`isChecked` = ? WHERE `id` = ?"

      public override fun bind(statement: SqliteStatement, entity: CategoryVO) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id!!)
        }
        if (entity.nameMm == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.nameMm!!)
        }
        if (entity.nameEn == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.nameEn!!)
        }
        if (entity.order == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.order!!.toLong())
        }
        if (entity.photoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.photoUrl!!)
        }
        val _tmp: Int = if (entity.isChecked) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // Position 7 fills WHERE id = ?. A null id binds NULL, and since id = NULL is never true
        // in SQL, such an update changes no row.
        if (entity.id == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.id!!)
        }
      }
    })
  }

  /**
   * Suspends the caller while CoroutinesRoom runs the block with its transaction flag set. The
   * explicit begin and end around the insert make the write all or nothing.
   */
  public override suspend fun insertUserVO(user: UserVO) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __insertionAdapterOfUserVO.insert(user)
        // This is reached only if the insert returned normally. If the insert throws, the
        // transaction is never marked successful, endTransaction rolls it back, and the exception
        // reaches the caller.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Blocking version of an insert: it runs the transaction on the caller's thread, so it must not
   * be called from a thread where Room forbids database access.
   */
  public override fun insertProfileVO(vo: ProfileVO): Unit {
    // This throws if the calling thread is not in a transaction while a suspending transaction is
    // in progress for this database, since a blocking write from an inherited coroutine context
    // could not join that transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfProfileVO.insert(vo)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * handle returns the number of deleted rows, which is dropped here, so deleting a user whose
   * uuid is not stored completes without any sign that nothing changed.
   */
  public override suspend fun deleteUserVO(user: UserVO) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __deletionAdapterOfUserVO.handle(user)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Same pattern as deleteUserVO, removing the profileTable row with the entity's uuid; the copy
   * embedded in a user row's profile column is not touched.
   */
  public override suspend fun deleteProfileVO(profile: ProfileVO) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __deletionAdapterOfProfileVO.handle(profile)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Updates the userTable row with the entity's uuid. If none exists nothing is written, so
   * callers that need the row created must use insertUserVO instead.
   */
  public override suspend fun updateUserVO(user: UserVO) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __updateAdapterOfUserVO.handle(user)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Updates the profileTable row with the entity's uuid; a missing row is not created.
   */
  public override suspend fun updateProfileVO(profile: ProfileVO) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __updateAdapterOfProfileVO.handle(profile)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Writes the whole list inside one transaction, so either every post is stored or, if any row
   * fails, none are. An empty list commits a transaction that changes nothing.
   */
  public override suspend fun insertAllPostList(postList: List<PostVO>) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPostVO.insert(postList)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Stores one history entry; an entry with id 0 gets its id from the table because of the nullif
   * in the adapter's SQL.
   */
  public override suspend fun insertHistory(history: SearchHistoryVO) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSearchHistoryVO.insert(history)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Writes all keys in one transaction; a key whose id already exists is replaced.
   */
  public override suspend fun insertRemoteKeys(remoteKey: List<RemoteDataKeys>) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRemoteDataKeys.insert(remoteKey)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * The statement is acquired before the transaction begins and released only after it ends, both
   * in the finally block, so the shared statement is handed back even when the delete throws.
   */
  public override suspend fun clearRemoteKeys() {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      // acquire hands out the single shared statement for this SQL, so every acquire must be
      // paired with a release.
      val _stmt: SqliteStatement = __preparedStmtOfClearRemoteKeys.acquire()
      __db.beginTransaction()
      try {
        // executeUpdateDelete returns the number of removed rows, which is discarded here.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfClearRemoteKeys.release(_stmt)
      }
    })
  }

  /**
   * Empties post_table with the same acquire, transaction and release order as clearRemoteKeys.
   */
  public override suspend fun clearAllPosts() {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SqliteStatement = __preparedStmtOfClearAllPosts.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfClearAllPosts.release(_stmt)
      }
    })
  }

  /**
   * Deletes at most the one history row whose id equals historyId.
   */
  public override suspend fun deleteHistory(historyId: Int) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SqliteStatement = __preparedStmtOfDeleteHistory.acquire()
      // Placeholders are numbered from 1, so the only argument goes at index 1.
      var _argIndex: Int = 1
      // The value is bound before the transaction starts; binding only touches the compiled
      // statement, not the database.
      _stmt.bindLong(_argIndex, historyId.toLong())
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteHistory.release(_stmt)
      }
    })
  }

  /**
   * Deletes all history entries; getAllHistoryList then returns an empty list until new entries
   * are inserted.
   */
  public override suspend fun deleteHistoryTable() {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SqliteStatement = __preparedStmtOfDeleteHistoryTable.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteHistoryTable.release(_stmt)
      }
    })
  }

  /**
   * Deletes all categories; callers that refill the table afterwards do so with
   * insertCategoryList, which upserts each category.
   */
  public override suspend fun deleteCategoryTable() {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SqliteStatement = __preparedStmtOfDeleteCategoryTable.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteCategoryTable.release(_stmt)
      }
    })
  }

  /**
   * Upserts every category in one transaction. Ids already stored are updated through the update
   * adapter and new ids are inserted, so the call can be repeated without a duplicate-key failure.
   */
  public override suspend fun insertCategoryList(categoryList: List<CategoryVO>) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfCategoryVO.upsert(categoryList)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Blocking lookup of a single profile by uuid. The read runs inside a transaction, and the
   * method returns null when no row matches.
   */
  public override fun getProfileVO(uuid: Int): ProfileVO? {
    val _sql: String = "SELECT * FROM profileTable WHERE uuid = ?"
    // acquire takes a query object from a shared pool sized for one argument; release in the inner
    // finally returns it to the pool.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, uuid.toLong())
    __db.assertNotSuspendingTransaction()
    // The transaction is opened after the query is prepared and ended in the outer finally, which
    // runs after the cursor is closed and the query released.
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent, so a
        // schema without one of these seventeen columns fails here before any row is read.
        val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
        val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "address")
        val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
        val _cursorIndexOfThumbnailImgUrl: Int = getColumnIndexOrThrow(_cursor,
            "thumbnailImgUrl")
        val _cursorIndexOfThumbnailCoverUrl: Int =
            getColumnIndexOrThrow(_cursor, "thumbnailCoverUrl")
        val _cursorIndexOfFacebook: Int = getColumnIndexOrThrow(_cursor, "facebook")
        val _cursorIndexOfTiktok: Int = getColumnIndexOrThrow(_cursor, "tiktok")
        val _cursorIndexOfTelegram: Int = getColumnIndexOrThrow(_cursor, "telegram")
        val _cursorIndexOfViber: Int = getColumnIndexOrThrow(_cursor, "viber")
        val _cursorIndexOfWebsite: Int = getColumnIndexOrThrow(_cursor, "website")
        val _cursorIndexOfMediumImgUrl: Int = getColumnIndexOrThrow(_cursor,
            "mediumImgUrl")
        val _cursorIndexOfMediumCoverUrl: Int = getColumnIndexOrThrow(_cursor,
            "mediumCoverUrl")
        val _cursorIndexOfUserSellPostsCount: Int =
            getColumnIndexOrThrow(_cursor, "userSellPostsCount")
        val _cursorIndexOfUserBuyPostsCount: Int =
            getColumnIndexOrThrow(_cursor, "userBuyPostsCount")
        val _result: ProfileVO?
        if (_cursor.moveToFirst()) {
          val _tmpUuid: Int
          _tmpUuid = _cursor.getInt(_cursorIndexOfUuid)
          val _tmpId: Int?
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId)
          }
          val _tmpUserId: Int?
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
          }
          val _tmpName: String?
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
          }
          val _tmpAddress: String?
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
          }
          val _tmpPhone: String?
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
          }
          val _tmpThumbnailImgUrl: String?
          if (_cursor.isNull(_cursorIndexOfThumbnailImgUrl)) {
            _tmpThumbnailImgUrl = null
          } else {
            _tmpThumbnailImgUrl = _cursor.getString(_cursorIndexOfThumbnailImgUrl)
          }
          val _tmpThumbnailCoverUrl: String?
          if (_cursor.isNull(_cursorIndexOfThumbnailCoverUrl)) {
            _tmpThumbnailCoverUrl = null
          } else {
            _tmpThumbnailCoverUrl = _cursor.getString(_cursorIndexOfThumbnailCoverUrl)
          }
          val _tmpFacebook: String?
          if (_cursor.isNull(_cursorIndexOfFacebook)) {
            _tmpFacebook = null
          } else {
            _tmpFacebook = _cursor.getString(_cursorIndexOfFacebook)
          }
          val _tmpTiktok: String?
          if (_cursor.isNull(_cursorIndexOfTiktok)) {
            _tmpTiktok = null
          } else {
            _tmpTiktok = _cursor.getString(_cursorIndexOfTiktok)
          }
          val _tmpTelegram: String?
          if (_cursor.isNull(_cursorIndexOfTelegram)) {
            _tmpTelegram = null
          } else {
            _tmpTelegram = _cursor.getString(_cursorIndexOfTelegram)
          }
          val _tmpViber: String?
          if (_cursor.isNull(_cursorIndexOfViber)) {
            _tmpViber = null
          } else {
            _tmpViber = _cursor.getString(_cursorIndexOfViber)
          }
          val _tmpWebsite: String?
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite)
          }
          val _tmpMediumImgUrl: String?
          if (_cursor.isNull(_cursorIndexOfMediumImgUrl)) {
            _tmpMediumImgUrl = null
          } else {
            _tmpMediumImgUrl = _cursor.getString(_cursorIndexOfMediumImgUrl)
          }
          val _tmpMediumCoverUrl: String?
          if (_cursor.isNull(_cursorIndexOfMediumCoverUrl)) {
            _tmpMediumCoverUrl = null
          } else {
            _tmpMediumCoverUrl = _cursor.getString(_cursorIndexOfMediumCoverUrl)
          }
          val _tmpUserSellPostsCount: Int?
          if (_cursor.isNull(_cursorIndexOfUserSellPostsCount)) {
            _tmpUserSellPostsCount = null
          } else {
            _tmpUserSellPostsCount = _cursor.getInt(_cursorIndexOfUserSellPostsCount)
          }
          val _tmpUserBuyPostsCount: Int?
          if (_cursor.isNull(_cursorIndexOfUserBuyPostsCount)) {
            _tmpUserBuyPostsCount = null
          } else {
            _tmpUserBuyPostsCount = _cursor.getInt(_cursorIndexOfUserBuyPostsCount)
          }
          // Constructor arguments are positional, so their order must match ProfileVO's parameter
          // order exactly.
          _result = ProfileVO(_tmpUuid,_tmpId,_tmpUserId,_tmpName,_tmpAddress,_tmpPhone,_tmpThumbnailImgUrl,_tmpThumbnailCoverUrl,_tmpFacebook,_tmpTiktok,_tmpTelegram,_tmpViber,_tmpWebsite,_tmpMediumImgUrl,_tmpMediumCoverUrl,_tmpUserSellPostsCount,_tmpUserBuyPostsCount)
        } else {
          _result = null
        }
        // The read-only transaction is marked successful before returning; endTransaction in the
        // outer finally then commits it.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending lookup of one paging key; it binds the Int argument to the WHERE id = ?
   * placeholder.
   */
  public override suspend fun getRemoteKeyById(id: Int): RemoteDataKeys? {
    val _sql: String = "SELECT * FROM remote_key WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    // If the coroutine is cancelled while the query runs, CoroutinesRoom triggers this signal to
    // cancel the query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The callable closes its own cursor and releases the query, because whichever of the two
    // paths below runs it calls it once and leaves cleanup to it.
    val _callable = object : Callable<RemoteDataKeys?> {
      public override fun call(): RemoteDataKeys? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPrevPage: Int = getColumnIndexOrThrow(_cursor, "prevPage")
          val _cursorIndexOfNextPage: Int = getColumnIndexOrThrow(_cursor, "nextPage")
          val _cursorIndexOfCurrentPage: Int = getColumnIndexOrThrow(_cursor,
              "currentPage")
          val _result: RemoteDataKeys?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpPrevPage: Int?
            if (_cursor.isNull(_cursorIndexOfPrevPage)) {
              _tmpPrevPage = null
            } else {
              _tmpPrevPage = _cursor.getInt(_cursorIndexOfPrevPage)
            }
            val _tmpNextPage: Int?
            if (_cursor.isNull(_cursorIndexOfNextPage)) {
              _tmpNextPage = null
            } else {
              _tmpNextPage = _cursor.getInt(_cursorIndexOfNextPage)
            }
            val _tmpCurrentPage: Int?
            if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
              _tmpCurrentPage = null
            } else {
              _tmpCurrentPage = _cursor.getInt(_cursorIndexOfCurrentPage)
            }
            // RemoteDataKeys receives the id with !!, so a stored row whose id column is NULL
            // throws NullPointerException here instead of being returned.
            _result = RemoteDataKeys(_tmpId!!,_tmpPrevPage,_tmpNextPage,_tmpCurrentPage)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    }
    // Inside an open transaction the query runs on the calling thread
    if (__db.isOpenInternal && __db.inTransaction()) {
      return _callable.call()
    }
    // Otherwise it runs on the transaction's dispatcher, or the query dispatcher outside a transaction.
    // If the caller is cancelled, the cancellation signal cancels the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable)
  }

  /**
   * Blocking lookup of a user by uuid. Unlike getProfileVO it reads without a surrounding
   * transaction, and it returns null when nothing matches.
   */
  public override fun getUserVO(uuid: Int): UserVO? {
    val _sql: String = "SELECT * FROM userTable WHERE uuid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, uuid.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
      val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
      val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
      val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
      val _cursorIndexOfLastLoginAt: Int = getColumnIndexOrThrow(_cursor, "lastLoginAt")
      val _cursorIndexOfEmailVerifiedAt: Int = getColumnIndexOrThrow(_cursor,
          "emailVerifiedAt")
      val _cursorIndexOfUserSellPostsCount: Int =
          getColumnIndexOrThrow(_cursor, "userSellPostsCount")
      val _cursorIndexOfUserBuyPostsCount: Int =
          getColumnIndexOrThrow(_cursor, "userBuyPostsCount")
      val _result: UserVO?
      if (_cursor.moveToFirst()) {
        val _tmpUuid: Int
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid)
        val _tmpIdd: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpIdd = null
        } else {
          _tmpIdd = _cursor.getInt(_cursorIndexOfId)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpPhone: String?
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
        }
        val _tmpEmail: String?
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
        }
        val _tmpProfile: ProfileVO?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProfile)
        }
        // A NULL profile column gives a null profile without calling the converter; otherwise the
        // stored text is turned back into a ProfileVO.
        _tmpProfile = if (_tmp == null) null else __profileVOTypeConverter.toProfileVO(_tmp)
        val _tmpIsActive: Int?
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmpIsActive = null
        } else {
          _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive)
        }
        val _tmpLastLoginAt: String?
        if (_cursor.isNull(_cursorIndexOfLastLoginAt)) {
          _tmpLastLoginAt = null
        } else {
          _tmpLastLoginAt = _cursor.getString(_cursorIndexOfLastLoginAt)
        }
        val _tmpEmailVerifiedAt: String?
        if (_cursor.isNull(_cursorIndexOfEmailVerifiedAt)) {
          _tmpEmailVerifiedAt = null
        } else {
          _tmpEmailVerifiedAt = _cursor.getString(_cursorIndexOfEmailVerifiedAt)
        }
        val _tmpUserSellPostsCount: Int?
        if (_cursor.isNull(_cursorIndexOfUserSellPostsCount)) {
          _tmpUserSellPostsCount = null
        } else {
          _tmpUserSellPostsCount = _cursor.getInt(_cursorIndexOfUserSellPostsCount)
        }
        val _tmpUserBuyPostsCount: Int?
        if (_cursor.isNull(_cursorIndexOfUserBuyPostsCount)) {
          _tmpUserBuyPostsCount = null
        } else {
          _tmpUserBuyPostsCount = _cursor.getInt(_cursorIndexOfUserBuyPostsCount)
        }
        // UserVO's constructor takes its eleven values by position, in the same order as the
        // columns.
        _result = UserVO(_tmpUuid,_tmpIdd,_tmpName,_tmpPhone,_tmpEmail,_tmpProfile,_tmpIsActive,_tmpLastLoginAt,_tmpEmailVerifiedAt,_tmpUserSellPostsCount,_tmpUserBuyPostsCount)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns a Flow that re-runs the user and profile queries and emits a fresh list whenever
   * profileTable or userTable changes. Each emission holds at most the users whose uuid equals id,
   * each paired with its profiles.
   */
  public override fun getUserWithProfiles(id: Int): Flow<List<UserWithProfiles>> {
    val _sql: String = "SELECT * FROM userTable WHERE uuid = ?"
    // The statement is acquired once and reused on every re-run of the flow, so it is not released
    // inside call.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _callable = object : Callable<List<UserWithProfiles>> {
      public override fun call(): List<UserWithProfiles> {
        // The user query and the profile lookup share one transaction, so both reads see the same
        // database state even if a write happens between them.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true)
          try {
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
            val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
            val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
            val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
            val _cursorIndexOfLastLoginAt: Int = getColumnIndexOrThrow(_cursor,
                "lastLoginAt")
            val _cursorIndexOfEmailVerifiedAt: Int =
                getColumnIndexOrThrow(_cursor, "emailVerifiedAt")
            val _cursorIndexOfUserSellPostsCount: Int =
                getColumnIndexOrThrow(_cursor, "userSellPostsCount")
            val _cursorIndexOfUserBuyPostsCount: Int =
                getColumnIndexOrThrow(_cursor, "userBuyPostsCount")
            // Maps each user uuid to the list that will collect its profiles. It starts with empty
            // lists so that __fetchRelationshipProfileVO knows which keys to look up.
            val _collectionProfiles: ScopeHolder<ArrayList<ProfileVO>> = ScopeHolder()
            // First pass: collect keys only. No UserVO is built yet, because the profiles must be
            // loaded before any result item can be completed.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfUuid)
              // A uuid seen twice keeps the list created the first time, so duplicate user rows
              // share one profile list.
              var _tmpRelation: ArrayList<ProfileVO>? = _collectionProfiles.get(_tmpKey)
              if (_tmpRelation == null) {
                _tmpRelation = ArrayList()
                _collectionProfiles.put(_tmpKey, _tmpRelation)
              }
            }
            // Rewinds the cursor to before the first row, so the second moveToNext loop starts
            // again at row 0.
            _cursor.moveToPosition(-1)
            // Fills the lists in the map with matching profileTable rows. Keys with no profile
            // keep their empty list.
            __fetchRelationshipProfileVO(_collectionProfiles)
            // The list is sized from the cursor's row count, so it holds one item per user row.
            val _result: MutableList<UserWithProfiles> = ArrayList<UserWithProfiles>(_cursor.count)
            while (_cursor.moveToNext()) {
              val _item: UserWithProfiles
              val _tmpEntity: UserVO
              val _tmpUuid: Int
              _tmpUuid = _cursor.getInt(_cursorIndexOfUuid)
              val _tmpIdd: Int?
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpIdd = null
              } else {
                _tmpIdd = _cursor.getInt(_cursorIndexOfId)
              }
              val _tmpName: String?
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName)
              }
              val _tmpPhone: String?
              if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
              }
              val _tmpEmail: String?
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
              }
              val _tmpProfile: ProfileVO?
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfProfile)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfProfile)
              }
              _tmpProfile = if (_tmp == null) null else __profileVOTypeConverter.toProfileVO(_tmp)
              val _tmpIsActive: Int?
              if (_cursor.isNull(_cursorIndexOfIsActive)) {
                _tmpIsActive = null
              } else {
                _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive)
              }
              val _tmpLastLoginAt: String?
              if (_cursor.isNull(_cursorIndexOfLastLoginAt)) {
                _tmpLastLoginAt = null
              } else {
                _tmpLastLoginAt = _cursor.getString(_cursorIndexOfLastLoginAt)
              }
              val _tmpEmailVerifiedAt: String?
              if (_cursor.isNull(_cursorIndexOfEmailVerifiedAt)) {
                _tmpEmailVerifiedAt = null
              } else {
                _tmpEmailVerifiedAt = _cursor.getString(_cursorIndexOfEmailVerifiedAt)
              }
              val _tmpUserSellPostsCount: Int?
              if (_cursor.isNull(_cursorIndexOfUserSellPostsCount)) {
                _tmpUserSellPostsCount = null
              } else {
                _tmpUserSellPostsCount = _cursor.getInt(_cursorIndexOfUserSellPostsCount)
              }
              val _tmpUserBuyPostsCount: Int?
              if (_cursor.isNull(_cursorIndexOfUserBuyPostsCount)) {
                _tmpUserBuyPostsCount = null
              } else {
                _tmpUserBuyPostsCount = _cursor.getInt(_cursorIndexOfUserBuyPostsCount)
              }
              _tmpEntity = UserVO(_tmpUuid,_tmpIdd,_tmpName,_tmpPhone,_tmpEmail,_tmpProfile,_tmpIsActive,_tmpLastLoginAt,_tmpEmailVerifiedAt,_tmpUserSellPostsCount,_tmpUserBuyPostsCount)
              val _tmpProfilesCollection: ArrayList<ProfileVO>
              val _tmpKey_1: Long
              // The key is read again from the same uuid column to find the list filled by the
              // profile lookup.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUuid)
              val _tmpRelation_1: ArrayList<ProfileVO>? = _collectionProfiles.get(_tmpKey_1)
              // The map always holds a list for every key from the first pass, but a missing entry
              // still falls back to an empty list rather than null.
              if(_tmpRelation_1 != null) {
                _tmpProfilesCollection = _tmpRelation_1
              } else {
                _tmpProfilesCollection = ArrayList()
              }
              _item = UserWithProfiles(_tmpEntity,_tmpProfilesCollection)
              _result.add(_item)
            }
            // The transaction only read data; marking it successful lets endTransaction finish
            // normally before the list is returned.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // The query is reused on every emission, so it is only released once the callable is collected
      fun finalize() {
        _statement.release()
      }
    }
    // The array names the tables whose changes trigger a new emission; passing true runs each
    // re-query within a transaction.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("profileTable", "userTable"), _callable)
  }

  /**
   * Blocking read of all categories, in whatever order SQLite returns them, since the query has no
   * ORDER BY.
   */
  public override fun getCategoryList(): List<CategoryVO> {
    val _sql: String = "SELECT * FROM category_table"
    // The query has no placeholders, so it is acquired with an argument count of 0.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfNameMm: Int = getColumnIndexOrThrow(_cursor, "nameMm")
      val _cursorIndexOfNameEn: Int = getColumnIndexOrThrow(_cursor, "nameEn")
      val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "order")
      val _cursorIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_cursor, "photoUrl")
      val _cursorIndexOfIsChecked: Int = getColumnIndexOrThrow(_cursor, "isChecked")
      // The list is sized to the row count up front, so an empty table returns an empty list,
      // never null.
      val _result: MutableList<CategoryVO> = ArrayList<CategoryVO>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: CategoryVO
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpNameMm: String?
        if (_cursor.isNull(_cursorIndexOfNameMm)) {
          _tmpNameMm = null
        } else {
          _tmpNameMm = _cursor.getString(_cursorIndexOfNameMm)
        }
        val _tmpNameEn: String?
        if (_cursor.isNull(_cursorIndexOfNameEn)) {
          _tmpNameEn = null
        } else {
          _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn)
        }
        val _tmpOrder: Int?
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
        }
        val _tmpPhotoUrl: String?
        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
          _tmpPhotoUrl = null
        } else {
          _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl)
        }
        val _tmpIsChecked: Boolean
        val _tmp: Int
        // isChecked is read as a plain integer with no NULL check, and any nonzero value becomes
        // true.
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked)
        _tmpIsChecked = _tmp != 0
        // CategoryVO is given the id with !!, so a category row with a NULL id throws
        // NullPointerException while the list is being built.
        _item = CategoryVO(_tmpId!!,_tmpNameMm,_tmpNameEn,_tmpOrder,_tmpPhotoUrl,_tmpIsChecked)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Paging source over all of post_table, highest id first.
   */
  public override fun getAllPostListFromLocal(): PagingSource<Int, PostVO> {
    // Highest id first. Rows with a NULL id sort after all others in a descending SQLite order.
    val _sql: String = "SELECT * FROM post_table ORDER BY id DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Only convertRows is defined here. The statement, database and table name are handed to
    // AppModule, which decides which rows each cursor passed to convertRows contains.
    return object : AppModule<PostVO>(_statement, __db, "post_table") {
      // Turns every row of the given cursor into a PostVO, in cursor order. It reads from the
      // cursor's current position, and the cursor is not closed here.
      public override fun convertRows(cursor: Cursor): List<PostVO> {
        val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(cursor, "uuid")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
        val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(cursor, "userId")
        val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(cursor, "categoryId")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(cursor, "title")
        val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(cursor, "description")
        val _cursorIndexOfSellerLocation: Int = getColumnIndexOrThrow(cursor,
            "sellerLocation")
        val _cursorIndexOfIsPromotion: Int = getColumnIndexOrThrow(cursor, "isPromotion")
        val _cursorIndexOfPromotionPrice: Int = getColumnIndexOrThrow(cursor,
            "promotionPrice")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(cursor, "createdAt")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(cursor, "updatedAt")
        val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(cursor, "price")
        val _cursorIndexOfViews: Int = getColumnIndexOrThrow(cursor, "views")
        val _cursorIndexOfCommentsCount: Int = getColumnIndexOrThrow(cursor,
            "commentsCount")
        val _cursorIndexOfUser: Int = getColumnIndexOrThrow(cursor, "user")
        val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(cursor, "category")
        val _cursorIndexOfPromotion: Int = getColumnIndexOrThrow(cursor, "promotion")
        val _cursorIndexOfSalePhotos: Int = getColumnIndexOrThrow(cursor, "salePhotos")
        val _cursorIndexOfCondition: Int = getColumnIndexOrThrow(cursor, "condition")
        val _cursorIndexOfRelatedSells: Int = getColumnIndexOrThrow(cursor,
            "relatedSells")
        val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(cursor, "phone")
        val _cursorIndexOfEndPoint: Int = getColumnIndexOrThrow(cursor, "endPoint")
        val _cursorIndexOfIsFavourited: Int = getColumnIndexOrThrow(cursor,
            "isFavourited")
        val _cursorIndexOfUpdatedDiffStatus: Int =
            getColumnIndexOrThrow(cursor, "updatedDiffStatus")
        // The list is sized to the cursor's row count, so each call yields exactly one PostVO per
        // row it was given.
        val _result: MutableList<PostVO> = ArrayList<PostVO>(cursor.count)
        while (cursor.moveToNext()) {
          val _item: PostVO
          val _tmpUuid: Int
          _tmpUuid = cursor.getInt(_cursorIndexOfUuid)
          val _tmpId: Int?
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = cursor.getInt(_cursorIndexOfId)
          }
          val _tmpUserId: Int?
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = cursor.getInt(_cursorIndexOfUserId)
          }
          val _tmpCategoryId: Int?
          if (cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId)
          }
          val _tmpTitle: String?
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpDescription: String?
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription)
          }
          val _tmpSellerLocation: Int?
          if (cursor.isNull(_cursorIndexOfSellerLocation)) {
            _tmpSellerLocation = null
          } else {
            _tmpSellerLocation = cursor.getInt(_cursorIndexOfSellerLocation)
          }
          val _tmpIsPromotion: Boolean?
          val _tmp: Int?
          if (cursor.isNull(_cursorIndexOfIsPromotion)) {
            _tmp = null
          } else {
            _tmp = cursor.getInt(_cursorIndexOfIsPromotion)
          }
          // A NULL isPromotion stays null instead of becoming false, so the three states written
          // by the insert adapter survive the round trip.
          _tmpIsPromotion = _tmp?.let { it != 0 }
          val _tmpPromotionPrice: Long?
          if (cursor.isNull(_cursorIndexOfPromotionPrice)) {
            _tmpPromotionPrice = null
          } else {
            _tmpPromotionPrice = cursor.getLong(_cursorIndexOfPromotionPrice)
          }
          val _tmpStatus: Int?
          if (cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = cursor.getInt(_cursorIndexOfStatus)
          }
          val _tmpCreatedAt: String?
          if (cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt)
          }
          val _tmpUpdatedAt: String?
          if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = cursor.getString(_cursorIndexOfUpdatedAt)
          }
          val _tmpPrice: Long?
          if (cursor.isNull(_cursorIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = cursor.getLong(_cursorIndexOfPrice)
          }
          val _tmpViews: Int?
          if (cursor.isNull(_cursorIndexOfViews)) {
            _tmpViews = null
          } else {
            _tmpViews = cursor.getInt(_cursorIndexOfViews)
          }
          val _tmpCommentsCount: Int?
          if (cursor.isNull(_cursorIndexOfCommentsCount)) {
            _tmpCommentsCount = null
          } else {
            _tmpCommentsCount = cursor.getInt(_cursorIndexOfCommentsCount)
          }
          val _tmpUser: UserVO?
          val _tmp_1: String?
          if (cursor.isNull(_cursorIndexOfUser)) {
            _tmp_1 = null
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfUser)
          }
          // Each nested object column is decoded only when it is not NULL; a NULL column gives a
          // null field without calling its converter.
          _tmpUser = if (_tmp_1 == null) null else __userVOTypeConverter.toUserVO(_tmp_1)
          val _tmpCategory: CategoryVO?
          val _tmp_2: String?
          if (cursor.isNull(_cursorIndexOfCategory)) {
            _tmp_2 = null
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfCategory)
          }
          _tmpCategory = if (_tmp_2 == null) null else __categoryVOTypeConverter.toCategoryVO(_tmp_2)
          val _tmpPromotion: PromotionVO?
          val _tmp_3: String?
          if (cursor.isNull(_cursorIndexOfPromotion)) {
            _tmp_3 = null
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfPromotion)
          }
          _tmpPromotion =
              if (_tmp_3 == null) null else __promotionVOTypeConverter.toPromotionVO(_tmp_3)
          val _tmpSalePhotos: List<SalePhotoVO>?
          val _tmp_4: String?
          if (cursor.isNull(_cursorIndexOfSalePhotos)) {
            _tmp_4 = null
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfSalePhotos)
          }
          // Photos come back as a list decoded from one text column; a NULL column yields a null
          // list rather than an empty one.
          _tmpSalePhotos =
              if (_tmp_4 == null) null else __listSalePhotoVOTypeConverter.toListSalePhotoVO(_tmp_4)
          val _tmpCondition: Int?
          if (cursor.isNull(_cursorIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = cursor.getInt(_cursorIndexOfCondition)
          }
          val _tmpRelatedSells: List<PostVO>?
          val _tmp_5: String?
          if (cursor.isNull(_cursorIndexOfRelatedSells)) {
            _tmp_5 = null
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfRelatedSells)
          }
          // Related posts are rebuilt from this row's own text, not by querying other post_table
          // rows.
          _tmpRelatedSells = if (_tmp_5 == null) null else __listPostVOTypeConverter.toListPostVO(_tmp_5)
          val _tmpPhone: String?
          if (cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = cursor.getString(_cursorIndexOfPhone)
          }
          val _tmpEndPoint: String?
          if (cursor.isNull(_cursorIndexOfEndPoint)) {
            _tmpEndPoint = null
          } else {
            _tmpEndPoint = cursor.getString(_cursorIndexOfEndPoint)
          }
          val _tmpIsFavourited: Boolean?
          val _tmp_6: Int?
          if (cursor.isNull(_cursorIndexOfIsFavourited)) {
            _tmp_6 = null
          } else {
            _tmp_6 = cursor.getInt(_cursorIndexOfIsFavourited)
          }
          _tmpIsFavourited = _tmp_6?.let { it != 0 }
          val _tmpUpdatedDiffStatus: Int?
          if (cursor.isNull(_cursorIndexOfUpdatedDiffStatus)) {
            _tmpUpdatedDiffStatus = null
          } else {
            _tmpUpdatedDiffStatus = cursor.getInt(_cursorIndexOfUpdatedDiffStatus)
          }
          // All 25 values are passed by position, so this call must follow PostVO's constructor
          // order, which is also the column order of the insert adapter.
          _item =
              PostVO(_tmpUuid,_tmpId,_tmpUserId,_tmpCategoryId,_tmpTitle,_tmpDescription,_tmpSellerLocation,_tmpIsPromotion,_tmpPromotionPrice,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpPrice,_tmpViews,_tmpCommentsCount,_tmpUser,_tmpCategory,_tmpPromotion,_tmpSalePhotos,_tmpCondition,_tmpRelatedSells,_tmpPhone,_tmpEndPoint,_tmpIsFavourited,_tmpUpdatedDiffStatus)
          _result.add(_item)
        }
        return _result
      }
    }
  }

  /**
   * Blocking lookup of one post by uuid, returning null when no row matches; the row is decoded
   * the same way as in convertRows.
   */
  public override fun getPostVO(uuid: Int): PostVO? {
    val _sql: String = "SELECT * FROM post_table WHERE uuid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, uuid.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
      val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor, "categoryId")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfSellerLocation: Int = getColumnIndexOrThrow(_cursor,
          "sellerLocation")
      val _cursorIndexOfIsPromotion: Int = getColumnIndexOrThrow(_cursor, "isPromotion")
      val _cursorIndexOfPromotionPrice: Int = getColumnIndexOrThrow(_cursor,
          "promotionPrice")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
      val _cursorIndexOfCommentsCount: Int = getColumnIndexOrThrow(_cursor,
          "commentsCount")
      val _cursorIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
      val _cursorIndexOfPromotion: Int = getColumnIndexOrThrow(_cursor, "promotion")
      val _cursorIndexOfSalePhotos: Int = getColumnIndexOrThrow(_cursor, "salePhotos")
      val _cursorIndexOfCondition: Int = getColumnIndexOrThrow(_cursor, "condition")
      val _cursorIndexOfRelatedSells: Int = getColumnIndexOrThrow(_cursor,
          "relatedSells")
      val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
      val _cursorIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
      val _cursorIndexOfIsFavourited: Int = getColumnIndexOrThrow(_cursor,
          "isFavourited")
      val _cursorIndexOfUpdatedDiffStatus: Int =
          getColumnIndexOrThrow(_cursor, "updatedDiffStatus")
      val _result: PostVO?
      if (_cursor.moveToFirst()) {
        val _tmpUuid: Int
        _tmpUuid = _cursor.getInt(_cursorIndexOfUuid)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        val _tmpUserId: Int?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
        }
        val _tmpCategoryId: Int?
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpDescription: String?
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        }
        val _tmpSellerLocation: Int?
        if (_cursor.isNull(_cursorIndexOfSellerLocation)) {
          _tmpSellerLocation = null
        } else {
          _tmpSellerLocation = _cursor.getInt(_cursorIndexOfSellerLocation)
        }
        val _tmpIsPromotion: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfIsPromotion)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPromotion)
        }
        _tmpIsPromotion = _tmp?.let { it != 0 }
        val _tmpPromotionPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPromotionPrice)) {
          _tmpPromotionPrice = null
        } else {
          _tmpPromotionPrice = _cursor.getLong(_cursorIndexOfPromotionPrice)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpCreatedAt: String?
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
        }
        val _tmpUpdatedAt: String?
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null
        } else {
          _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpViews: Int?
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null
        } else {
          _tmpViews = _cursor.getInt(_cursorIndexOfViews)
        }
        val _tmpCommentsCount: Int?
        if (_cursor.isNull(_cursorIndexOfCommentsCount)) {
          _tmpCommentsCount = null
        } else {
          _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount)
        }
        val _tmpUser: UserVO?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUser)
        }
        _tmpUser = if (_tmp_1 == null) null else __userVOTypeConverter.toUserVO(_tmp_1)
        val _tmpCategory: CategoryVO?
        val _tmp_2: String?
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCategory)
        }
        _tmpCategory = if (_tmp_2 == null) null else __categoryVOTypeConverter.toCategoryVO(_tmp_2)
        val _tmpPromotion: PromotionVO?
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfPromotion)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPromotion)
        }
        _tmpPromotion = if (_tmp_3 == null) null else __promotionVOTypeConverter.toPromotionVO(_tmp_3)
        val _tmpSalePhotos: List<SalePhotoVO>?
        val _tmp_4: String?
        if (_cursor.isNull(_cursorIndexOfSalePhotos)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSalePhotos)
        }
        _tmpSalePhotos =
            if (_tmp_4 == null) null else __listSalePhotoVOTypeConverter.toListSalePhotoVO(_tmp_4)
        val _tmpCondition: Int?
        if (_cursor.isNull(_cursorIndexOfCondition)) {
          _tmpCondition = null
        } else {
          _tmpCondition = _cursor.getInt(_cursorIndexOfCondition)
        }
        val _tmpRelatedSells: List<PostVO>?
        val _tmp_5: String?
        if (_cursor.isNull(_cursorIndexOfRelatedSells)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfRelatedSells)
        }
        _tmpRelatedSells = if (_tmp_5 == null) null else __listPostVOTypeConverter.toListPostVO(_tmp_5)
        val _tmpPhone: String?
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
        }
        val _tmpEndPoint: String?
        if (_cursor.isNull(_cursorIndexOfEndPoint)) {
          _tmpEndPoint = null
        } else {
          _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
        }
        val _tmpIsFavourited: Boolean?
        val _tmp_6: Int?
        if (_cursor.isNull(_cursorIndexOfIsFavourited)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourited)
        }
        // isFavourited keeps its null, true and false states the same way isPromotion does.
        _tmpIsFavourited = _tmp_6?.let { it != 0 }
        val _tmpUpdatedDiffStatus: Int?
        if (_cursor.isNull(_cursorIndexOfUpdatedDiffStatus)) {
          _tmpUpdatedDiffStatus = null
        } else {
          _tmpUpdatedDiffStatus = _cursor.getInt(_cursorIndexOfUpdatedDiffStatus)
        }
        _result =
            PostVO(_tmpUuid,_tmpId,_tmpUserId,_tmpCategoryId,_tmpTitle,_tmpDescription,_tmpSellerLocation,_tmpIsPromotion,_tmpPromotionPrice,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpPrice,_tmpViews,_tmpCommentsCount,_tmpUser,_tmpCategory,_tmpPromotion,_tmpSalePhotos,_tmpCondition,_tmpRelatedSells,_tmpPhone,_tmpEndPoint,_tmpIsFavourited,_tmpUpdatedDiffStatus)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Blocking read of at most ten history entries. ORDER BY id DESC returns the largest ids first.
   * For example, with ids 1 to 15 stored it returns 15 down to 6.
   */
  public override fun getAllHistoryList(): List<SearchHistoryVO> {
    val _sql: String = "SELECT * FROM search_history_table ORDER BY id DESC LIMIT 10"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfDesc: Int = getColumnIndexOrThrow(_cursor, "desc")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      // The list is sized to the row count, which is at most 10 because of the LIMIT.
      val _result: MutableList<SearchHistoryVO> = ArrayList<SearchHistoryVO>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: SearchHistoryVO
        val _tmpDesc: String?
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
        }
        // SearchHistoryVO is built from desc alone, and its id is set afterwards on the mutable
        // property.
        _item = SearchHistoryVO(_tmpDesc)
        // The stored id is copied back so that deleteHistory can later be called with the same
        // value.
        _item.id = _cursor.getInt(_cursorIndexOfId)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Fills the lists in map with profileTable rows whose uuid equals a map key. It adds to the
   * lists in place and returns nothing, so the caller reads its results from the same map.
   */
  private fun __fetchRelationshipProfileVO(map: ScopeHolder<ArrayList<ProfileVO>>): Unit {
    // With no keys there is nothing to look up, and an IN () clause would be invalid SQL.
    if (map.size() == 0) {
      return
    }
    // Larger key sets are queried in batches of 999 bound arguments
    if (map.size() > 999) {
      // Starts a batch map sized for one full batch; a new one is created each time a batch is
      // sent.
      var _tmpInnerMap: ScopeHolder<ArrayList<ProfileVO>> = ScopeHolder(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      val _limit: Int = map.size()
      while (_mapIndex < _limit) {
        // The batch map stores the same list objects as the outer map, so profiles added while
        // handling a batch appear in the caller's map.
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex))
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          // A full batch has exactly 999 keys, so the recursive call takes the single query path
          // below. For example, 2100 keys are sent as batches of 999, 999 and 102.
          __fetchRelationshipProfileVO(_tmpInnerMap)
          _tmpInnerMap = ScopeHolder(999)
          _tmpIndex = 0
        }
      }
      // Sends the last, partly filled batch; with 2100 keys this is the batch of 102.
      if (_tmpIndex > 0) {
        __fetchRelationshipProfileVO(_tmpInnerMap)
      }
      // The outer call has already been served by the batches, so it returns without building a
      // query of its own.
      return
    }
    // Builds one placeholder per key. For example, three keys produce WHERE `uuid` IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `uuid`,`id`,`userId`,`name`,`address`,`phone`,`thumbnailImgUrl`,`thumbnailCoverUrl`,`facebook`,`tiktok`,`telegram`,`viber`,`website`,`mediumImgUrl`,`mediumCoverUrl`,`userSellPostsCount`,`userBuyPostsCount` FROM `profileTable` WHERE `uuid` IN (")
    val _inputSize: Int = map.size()
    for (i in 0 until _inputSize) {
      _stringBuilder.append("?")
      if (i < _inputSize - 1) {
        _stringBuilder.append(",")
      }
    }
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The number of arguments equals the number of keys, since the IN list is the only place with
    // placeholders.
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Keys are bound in the map's own index order, starting at placeholder 1, matching the
    // placeholders appended above.
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // No transaction is opened here, so the lookup relies on the caller's transaction, as in
    // getUserWithProfiles, to stay consistent with the user rows.
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      // If the result has no uuid column, rows cannot be matched to keys, so the method returns
      // and every list stays empty.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "uuid")
      if (_itemKeyIndex == -1) {
        return
      }
      // These indexes are fixed because the SELECT above names its seventeen columns explicitly in
      // this order; changing that column list means changing these numbers too.
      val _cursorIndexOfUuid: Int = 0
      val _cursorIndexOfId: Int = 1
      val _cursorIndexOfUserId: Int = 2
      val _cursorIndexOfName: Int = 3
      val _cursorIndexOfAddress: Int = 4
      val _cursorIndexOfPhone: Int = 5
      val _cursorIndexOfThumbnailImgUrl: Int = 6
      val _cursorIndexOfThumbnailCoverUrl: Int = 7
      val _cursorIndexOfFacebook: Int = 8
      val _cursorIndexOfTiktok: Int = 9
      val _cursorIndexOfTelegram: Int = 10
      val _cursorIndexOfViber: Int = 11
      val _cursorIndexOfWebsite: Int = 12
      val _cursorIndexOfMediumImgUrl: Int = 13
      val _cursorIndexOfMediumCoverUrl: Int = 14
      val _cursorIndexOfUserSellPostsCount: Int = 15
      val _cursorIndexOfUserBuyPostsCount: Int = 16
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        // A row is used only if its uuid is a key in the map; rows with any other uuid are
        // skipped.
        val _tmpRelation: ArrayList<ProfileVO>? = map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: ProfileVO
          val _tmpUuid: Int
          _tmpUuid = _cursor.getInt(_cursorIndexOfUuid)
          val _tmpId: Int?
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId)
          }
          val _tmpUserId: Int?
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId)
          }
          val _tmpName: String?
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
          }
          val _tmpAddress: String?
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
          }
          val _tmpPhone: String?
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
          }
          val _tmpThumbnailImgUrl: String?
          if (_cursor.isNull(_cursorIndexOfThumbnailImgUrl)) {
            _tmpThumbnailImgUrl = null
          } else {
            _tmpThumbnailImgUrl = _cursor.getString(_cursorIndexOfThumbnailImgUrl)
          }
          val _tmpThumbnailCoverUrl: String?
          if (_cursor.isNull(_cursorIndexOfThumbnailCoverUrl)) {
            _tmpThumbnailCoverUrl = null
          } else {
            _tmpThumbnailCoverUrl = _cursor.getString(_cursorIndexOfThumbnailCoverUrl)
          }
          val _tmpFacebook: String?
          if (_cursor.isNull(_cursorIndexOfFacebook)) {
            _tmpFacebook = null
          } else {
            _tmpFacebook = _cursor.getString(_cursorIndexOfFacebook)
          }
          val _tmpTiktok: String?
          if (_cursor.isNull(_cursorIndexOfTiktok)) {
            _tmpTiktok = null
          } else {
            _tmpTiktok = _cursor.getString(_cursorIndexOfTiktok)
          }
          val _tmpTelegram: String?
          if (_cursor.isNull(_cursorIndexOfTelegram)) {
            _tmpTelegram = null
          } else {
            _tmpTelegram = _cursor.getString(_cursorIndexOfTelegram)
          }
          val _tmpViber: String?
          if (_cursor.isNull(_cursorIndexOfViber)) {
            _tmpViber = null
          } else {
            _tmpViber = _cursor.getString(_cursorIndexOfViber)
          }
          val _tmpWebsite: String?
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite)
          }
          val _tmpMediumImgUrl: String?
          if (_cursor.isNull(_cursorIndexOfMediumImgUrl)) {
            _tmpMediumImgUrl = null
          } else {
            _tmpMediumImgUrl = _cursor.getString(_cursorIndexOfMediumImgUrl)
          }
          val _tmpMediumCoverUrl: String?
          if (_cursor.isNull(_cursorIndexOfMediumCoverUrl)) {
            _tmpMediumCoverUrl = null
          } else {
            _tmpMediumCoverUrl = _cursor.getString(_cursorIndexOfMediumCoverUrl)
          }
          val _tmpUserSellPostsCount: Int?
          if (_cursor.isNull(_cursorIndexOfUserSellPostsCount)) {
            _tmpUserSellPostsCount = null
          } else {
            _tmpUserSellPostsCount = _cursor.getInt(_cursorIndexOfUserSellPostsCount)
          }
          val _tmpUserBuyPostsCount: Int?
          if (_cursor.isNull(_cursorIndexOfUserBuyPostsCount)) {
            _tmpUserBuyPostsCount = null
          } else {
            _tmpUserBuyPostsCount = _cursor.getInt(_cursorIndexOfUserBuyPostsCount)
          }
          _item_1 =
              ProfileVO(_tmpUuid,_tmpId,_tmpUserId,_tmpName,_tmpAddress,_tmpPhone,_tmpThumbnailImgUrl,_tmpThumbnailCoverUrl,_tmpFacebook,_tmpTiktok,_tmpTelegram,_tmpViber,_tmpWebsite,_tmpMediumImgUrl,_tmpMediumCoverUrl,_tmpUserSellPostsCount,_tmpUserBuyPostsCount)
          // The profile is appended to the shared list, so several rows with the same key all end
          // up in that key's list.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list, so no converter class is reported for this DAO;
   * the converter instances are created by the fields above.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
