/*
 * Sets up and checks a local SQLite store through Room, with six tables for users, profiles,
 * posts, categories, search history and paging keys. Room's open helper calls the delegate's
 * createAllTables on a new file, or runs the registered migrations on an older one, with
 * onPreMigrate first removing certain triggers. It then runs onValidateSchema, which compares each
 * live table with its expected layout, and onOpen, which hands the connection to the invalidation
 * tracker. The same six table names appear in the create, drop, validate, tracker and clear steps,
 * so adding or renaming a table means changing all of them together. The DAO is built on first
 * request and shared from the database instance.
 */
package com.peltebex.imyanmarmarket.core.data.local.database

import androidx.room.RoomOpenHelper as FlowChannel
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase as SupportSqliteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper as SupportSqliteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import android.database.Cursor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import com.peltebex.imyanmarmarket.core.data.local.dao.MarketDao
import com.peltebex.imyanmarmarket.core.data.local.dao.MarketDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class MarketDb_Impl() : MarketDb() {
  @Volatile
  private var _marketDao: MarketDao? = null

  /**
   * Wraps the delegate below in the helper imported as FlowChannel, passing the delegate's version
   * number and the identity hash twice, as the expected hash and the legacy hash. It then asks the
   * configured factory to build the SQLite helper for the configured context and file name.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSqliteOpenHelper =
      config.sqliteOpenHelperFactory.create(SupportSqliteOpenHelper.Configuration(config.context, config.name, FlowChannel(config,
          object : RoomOpenHelper.Delegate(10701998) {
            // Runs when the file has no schema yet; IF NOT EXISTS keeps a repeated call from
            // failing on tables that already exist, and the last insert stamps the identity that
            // later opens check.
            public override fun createAllTables(connection: SupportSqliteDatabase) {
              // uuid is the only NOT NULL column and is the primary key, so every other field, id
              // included, may be stored as NULL; onValidateSchema expects exactly this shape for
              // userTable.
              connection.execSQL("CREATE TABLE IF NOT EXISTS `userTable` (`uuid` INTEGER NOT NULL, `id` INTEGER, `name` TEXT, `phone` TEXT, `email` TEXT, `profile` TEXT, `isActive` INTEGER, `lastLoginAt` TEXT, `emailVerifiedAt` TEXT, `userSellPostsCount` INTEGER, `userBuyPostsCount` INTEGER, PRIMARY KEY(`uuid`))")
              connection.execSQL("CREATE TABLE IF NOT EXISTS `profileTable` (`uuid` INTEGER NOT NULL, `id` INTEGER, `userId` INTEGER, `name` TEXT, `address` TEXT, `phone` TEXT, `thumbnailImgUrl` TEXT, `thumbnailCoverUrl` TEXT, `facebook` TEXT, `tiktok` TEXT, `telegram` TEXT, `viber` TEXT, `website` TEXT, `mediumImgUrl` TEXT, `mediumCoverUrl` TEXT, `userSellPostsCount` INTEGER, `userBuyPostsCount` INTEGER, PRIMARY KEY(`uuid`))")
              // user, category, promotion, salePhotos and relatedSells are plain TEXT columns, so
              // any non-string value the DAO writes there must pass through the converters listed
              // in getRequiredTypeConverters.
              connection.execSQL("CREATE TABLE IF NOT EXISTS `post_table` (`uuid` INTEGER NOT NULL, `id` INTEGER, `userId` INTEGER, `categoryId` INTEGER, `title` TEXT, `description` TEXT, `sellerLocation` INTEGER, `isPromotion` INTEGER, `promotionPrice` INTEGER, `status` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `price` INTEGER, `views` INTEGER, `commentsCount` INTEGER, `user` TEXT, `category` TEXT, `promotion` TEXT, `salePhotos` TEXT, `condition` INTEGER, `relatedSells` TEXT, `phone` TEXT, `endPoint` TEXT, `isFavourited` INTEGER, `updatedDiffStatus` INTEGER, PRIMARY KEY(`uuid`))")
              // category_table is keyed by a TEXT id rather than an integer, and isChecked is NOT
              // NULL, so every insert must supply it; `order` is backquoted because ORDER is an
              // SQL keyword.
              connection.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`id` TEXT NOT NULL, `nameMm` TEXT, `nameEn` TEXT, `order` INTEGER, `photoUrl` TEXT, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`id`))")
              // AUTOINCREMENT makes SQLite hand out ids that are not reused after rows are
              // deleted; id is written last here but is still primary-key position 1 in
              // validation.
              connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history_table` (`desc` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
              connection.execSQL("CREATE TABLE IF NOT EXISTS `remote_key` (`id` TEXT NOT NULL, `prevPage` INTEGER, `nextPage` INTEGER, `currentPage` INTEGER, PRIMARY KEY(`id`))")
              connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
              // Row 42 holds the identity hash, and later opens compare it with the hash passed to
              // the open helper; a mismatch stops the open instead of letting reads run against
              // tables of an unknown layout.
              connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48c07ca15b4ab7b64f7d6d257239ee2a')")
            }

            // Drops all six tables for a destructive migration, and IF EXISTS lets this succeed on
            // a partly created schema. Listeners get onDestructiveMigration only after every drop,
            // and the helper then rebuilds the tables through createAllTables.
            public override fun dropAllTables(connection: SupportSqliteDatabase) {
              connection.execSQL("DROP TABLE IF EXISTS `userTable`")
              connection.execSQL("DROP TABLE IF EXISTS `profileTable`")
              connection.execSQL("DROP TABLE IF EXISTS `post_table`")
              connection.execSQL("DROP TABLE IF EXISTS `category_table`")
              connection.execSQL("DROP TABLE IF EXISTS `search_history_table`")
              connection.execSQL("DROP TABLE IF EXISTS `remote_key`")
              // mCallbacks is null when no callbacks were registered, which skips the loop;
              // otherwise callbacks run by index, in registration order.
              if (this@MarketDb_Impl.mCallbacks != null) {
                for (_i in this@MarketDb_Impl.mCallbacks!!.indices) {
                  this@MarketDb_Impl.mCallbacks!!.get(_i).onDestructiveMigration(connection)
                }
              }
            }

            // Runs after createAllTables on a new file, so registered callbacks can seed data into
            // tables that already exist; no schema work happens here.
            public override fun onCreate(connection: SupportSqliteDatabase) {
              if (this@MarketDb_Impl.mCallbacks != null) {
                for (_i in this@MarketDb_Impl.mCallbacks!!.indices) {
                  this@MarketDb_Impl.mCallbacks!!.get(_i).onCreate(connection)
                }
              }
            }

            // mDatabase is assigned first so that the tracker setup and the callbacks that follow
            // all see the opened connection.
            public override fun onOpen(connection: SupportSqliteDatabase) {
              this@MarketDb_Impl.mDatabase = connection
              // Prepares the tracker's bookkeeping on this connection so that changes to the six
              // tables named in createInvalidationTracker can reach observers.
              this@MarketDb_Impl.internalInitInvalidationTracker(connection)
              if (this@MarketDb_Impl.mCallbacks != null) {
                for (_i in this@MarketDb_Impl.mCallbacks!!.indices) {
                  this@MarketDb_Impl.mCallbacks!!.get(_i).onOpen(connection)
                }
              }
            }

            public override fun onPreMigrate(connection: SupportSqliteDatabase) {
              // Drop the FTS content sync triggers before migrating
              val existingTriggers = buildList<String> {
                // All trigger names are collected, and the cursor is closed by use, before
                // anything is dropped, so no DROP runs while sqlite_master is still being read.
                val cursor: Cursor = connection.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                cursor.use {
                  while (cursor.moveToNext()) {
                    add(cursor.getString(0))
                  }
                }
              }
              for (triggerName in existingTriggers) {
                // Only triggers with this prefix are removed, and any other trigger in the file
                // survives the migration; when none match, the loop does nothing.
                if (triggerName.startsWith("room_fts_content_sync_")) {
                  connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                }
              }
            }

            // Left empty: this schema needs no step after migration.
            public override fun onPostMigrate(connection: SupportSqliteDatabase) {
            }

            // Builds the expected TableInfo for each table in turn, reads the live one with
            // TableInfo.read, and returns on the first mismatch with a message naming the table,
            // its model class and both layouts. A valid result comes back only if all six match,
            // and the open helper treats a failed result as an error after creation or migration.
            public override fun onValidateSchema(connection: SupportSqliteDatabase):
                RoomOpenHelper.ValidationResult {
              val _columnsUserTable: MutableMap<String, Column> = HashMap()
              // Column arguments are name, type affinity, notNull, primary-key position, default
              // value and origin; uuid is NOT NULL at key position 1, while every plain column
              // passes false and 0.
              _columnsUserTable.put("uuid", Column("uuid", "INTEGER", true, 1, null, 1))
              _columnsUserTable.put("id", Column("id", "INTEGER", false, 0, null, 1))
              _columnsUserTable.put("name", Column("name", "TEXT", false, 0, null, 1))
              _columnsUserTable.put("phone", Column("phone", "TEXT", false, 0, null, 1))
              _columnsUserTable.put("email", Column("email", "TEXT", false, 0, null, 1))
              _columnsUserTable.put("profile", Column("profile", "TEXT", false, 0, null, 1))
              _columnsUserTable.put("isActive", Column("isActive", "INTEGER", false, 0, null, 1))
              _columnsUserTable.put("lastLoginAt", Column("lastLoginAt", "TEXT", false, 0, null, 1))
              _columnsUserTable.put("emailVerifiedAt",
                  Column("emailVerifiedAt", "TEXT", false, 0, null, 1))
              _columnsUserTable.put("userSellPostsCount",
                  Column("userSellPostsCount", "INTEGER", false, 0, null, 1))
              _columnsUserTable.put("userBuyPostsCount",
                  Column("userBuyPostsCount", "INTEGER", false, 0, null, 1))
              // The sets stay empty because the table declares no foreign keys or indices, so a
              // live table carrying an extra index or foreign key fails equals.
              val _foreignKeysUserTable: MutableSet<ForeignKey> = HashSet()
              val _indicesUserTable: MutableSet<Index> = HashSet()
              val _infoUserTable: TableInfo = TableInfo("userTable", _columnsUserTable,
                  _foreignKeysUserTable, _indicesUserTable)
              val _existingUserTable: TableInfo = TableInfo.read(connection, "userTable")
              // equals compares columns, foreign keys and indices, so a column whose affinity,
              // nullability or key position differs, or a column that is extra or missing, returns
              // a failure naming this table.
              if (!_infoUserTable.equals(_existingUserTable)) {
                return RoomOpenHelper.ValidationResult(false,
                    "userTable(com.peltebex.imyanmarmarket.core.domain.model.UserVO).\n Expected:\n" + _infoUserTable + "\n" + " Found:\n" + _existingUserTable)
              }
              val _columnsProfileTable: MutableMap<String, Column> = HashMap()
              _columnsProfileTable.put("uuid", Column("uuid", "INTEGER", true, 1, null, 1))
              _columnsProfileTable.put("id", Column("id", "INTEGER", false, 0, null, 1))
              _columnsProfileTable.put("userId", Column("userId", "INTEGER", false, 0, null, 1))
              _columnsProfileTable.put("name", Column("name", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("address", Column("address", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("phone", Column("phone", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("thumbnailImgUrl",
                  Column("thumbnailImgUrl", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("thumbnailCoverUrl",
                  Column("thumbnailCoverUrl", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("facebook", Column("facebook", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("tiktok", Column("tiktok", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("telegram", Column("telegram", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("viber", Column("viber", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("website", Column("website", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("mediumImgUrl",
                  Column("mediumImgUrl", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("mediumCoverUrl",
                  Column("mediumCoverUrl", "TEXT", false, 0, null, 1))
              _columnsProfileTable.put("userSellPostsCount",
                  Column("userSellPostsCount", "INTEGER", false, 0, null, 1))
              _columnsProfileTable.put("userBuyPostsCount",
                  Column("userBuyPostsCount", "INTEGER", false, 0, null, 1))
              val _foreignKeysProfileTable: MutableSet<ForeignKey> = HashSet()
              val _indicesProfileTable: MutableSet<Index> = HashSet()
              val _infoProfileTable: TableInfo = TableInfo("profileTable", _columnsProfileTable,
                  _foreignKeysProfileTable, _indicesProfileTable)
              val _existingProfileTable: TableInfo = TableInfo.read(connection, "profileTable")
              if (!_infoProfileTable.equals(_existingProfileTable)) {
                return RoomOpenHelper.ValidationResult(false,
                    "profileTable(com.peltebex.imyanmarmarket.core.domain.model.ProfileVO).\n Expected:\n" + _infoProfileTable + "\n" + " Found:\n" + _existingProfileTable)
              }
              val _columnsPostTable: MutableMap<String, Column> = HashMap()
              _columnsPostTable.put("uuid", Column("uuid", "INTEGER", true, 1, null, 1))
              _columnsPostTable.put("id", Column("id", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("userId", Column("userId", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("categoryId", Column("categoryId", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("title", Column("title", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("description", Column("description", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("sellerLocation",
                  Column("sellerLocation", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("isPromotion", Column("isPromotion", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("promotionPrice",
                  Column("promotionPrice", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("status", Column("status", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("createdAt", Column("createdAt", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("updatedAt", Column("updatedAt", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("price", Column("price", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("views", Column("views", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("commentsCount", Column("commentsCount", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("user", Column("user", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("category", Column("category", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("promotion", Column("promotion", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("salePhotos", Column("salePhotos", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("condition", Column("condition", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("relatedSells", Column("relatedSells", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("phone", Column("phone", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("endPoint", Column("endPoint", "TEXT", false, 0, null, 1))
              _columnsPostTable.put("isFavourited", Column("isFavourited", "INTEGER", false, 0, null, 1))
              _columnsPostTable.put("updatedDiffStatus",
                  Column("updatedDiffStatus", "INTEGER", false, 0, null, 1))
              val _foreignKeysPostTable: MutableSet<ForeignKey> = HashSet()
              val _indicesPostTable: MutableSet<Index> = HashSet()
              val _infoPostTable: TableInfo = TableInfo("post_table", _columnsPostTable,
                  _foreignKeysPostTable, _indicesPostTable)
              val _existingPostTable: TableInfo = TableInfo.read(connection, "post_table")
              if (!_infoPostTable.equals(_existingPostTable)) {
                return RoomOpenHelper.ValidationResult(false,
                    "post_table(com.peltebex.imyanmarmarket.core.domain.model.PostVO).\n Expected:\n" + _infoPostTable + "\n" + " Found:\n" + _existingPostTable)
              }
              val _columnsCategoryTable: MutableMap<String, Column> = HashMap()
              // The key here is TEXT, so an existing category_table keyed by INTEGER fails
              // validation even if every column name matches.
              _columnsCategoryTable.put("id", Column("id", "TEXT", true, 1, null, 1))
              _columnsCategoryTable.put("nameMm", Column("nameMm", "TEXT", false, 0, null, 1))
              _columnsCategoryTable.put("nameEn", Column("nameEn", "TEXT", false, 0, null, 1))
              _columnsCategoryTable.put("order", Column("order", "INTEGER", false, 0, null, 1))
              _columnsCategoryTable.put("photoUrl", Column("photoUrl", "TEXT", false, 0, null, 1))
              // Apart from the primary keys, isChecked is the only NOT NULL column in the six
              // tables, and it must agree with the NOT NULL in createAllTables.
              _columnsCategoryTable.put("isChecked", Column("isChecked", "INTEGER", true, 0, null, 1))
              val _foreignKeysCategoryTable: MutableSet<ForeignKey> = HashSet()
              val _indicesCategoryTable: MutableSet<Index> = HashSet()
              val _infoCategoryTable: TableInfo = TableInfo("category_table", _columnsCategoryTable,
                  _foreignKeysCategoryTable, _indicesCategoryTable)
              val _existingCategoryTable: TableInfo = TableInfo.read(connection, "category_table")
              if (!_infoCategoryTable.equals(_existingCategoryTable)) {
                return RoomOpenHelper.ValidationResult(false,
                    "category_table(com.peltebex.imyanmarmarket.core.domain.model.CategoryVO).\n Expected:\n" + _infoCategoryTable + "\n" + " Found:\n" + _existingCategoryTable)
              }
              val _columnsSearchHistoryTable: MutableMap<String, Column> = HashMap()
              _columnsSearchHistoryTable.put("desc", Column("desc", "TEXT", false, 0, null, 1))
              // The order of entries in the map does not matter: id is key position 1 even though
              // desc comes first in the CREATE statement.
              _columnsSearchHistoryTable.put("id", Column("id", "INTEGER", true, 1, null, 1))
              val _foreignKeysSearchHistoryTable: MutableSet<ForeignKey> = HashSet()
              val _indicesSearchHistoryTable: MutableSet<Index> = HashSet()
              val _infoSearchHistoryTable: TableInfo = TableInfo("search_history_table",
                  _columnsSearchHistoryTable, _foreignKeysSearchHistoryTable,
                  _indicesSearchHistoryTable)
              val _existingSearchHistoryTable: TableInfo = TableInfo.read(connection, "search_history_table")
              if (!_infoSearchHistoryTable.equals(_existingSearchHistoryTable)) {
                return RoomOpenHelper.ValidationResult(false,
                    "search_history_table(com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO).\n Expected:\n" + _infoSearchHistoryTable + "\n" + " Found:\n" + _existingSearchHistoryTable)
              }
              val _columnsRemoteKey: MutableMap<String, Column> = HashMap()
              _columnsRemoteKey.put("id", Column("id", "TEXT", true, 1, null, 1))
              _columnsRemoteKey.put("prevPage", Column("prevPage", "INTEGER", false, 0, null, 1))
              _columnsRemoteKey.put("nextPage", Column("nextPage", "INTEGER", false, 0, null, 1))
              _columnsRemoteKey.put("currentPage", Column("currentPage", "INTEGER", false, 0, null, 1))
              val _foreignKeysRemoteKey: MutableSet<ForeignKey> = HashSet()
              val _indicesRemoteKey: MutableSet<Index> = HashSet()
              val _infoRemoteKey: TableInfo = TableInfo("remote_key", _columnsRemoteKey,
                  _foreignKeysRemoteKey, _indicesRemoteKey)
              val _existingRemoteKey: TableInfo = TableInfo.read(connection, "remote_key")
              if (!_infoRemoteKey.equals(_existingRemoteKey)) {
                return RoomOpenHelper.ValidationResult(false,
                    "remote_key(com.peltebex.imyanmarmarket.main.data.remote.paging.RemoteDataKeys).\n Expected:\n" + _infoRemoteKey + "\n" + " Found:\n" + _existingRemoteKey)
              }
              // Reached only when all six tables match their expected layout.
              return RoomOpenHelper.ValidationResult(true, null)
            }
          }, "48c07ca15b4ab7b64f7d6d257239ee2a", "48c07ca15b4ab7b64f7d6d257239ee2a")))

  /**
   * Names the six tables that observers can watch; the shadow-table and view maps are empty
   * because no FTS tables or views are declared here.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap()
    val _viewTables: MutableMap<String, Set<String>> = HashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "userTable", "profileTable",
        "post_table", "category_table", "search_history_table", "remote_key")
  }

  /**
   * Empties every table in one transaction, then checkpoints the write-ahead log and compacts the
   * file when no transaction remains open.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, because the
    // deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread()
    val _db: SupportSqliteDatabase = super.openHelper.writableDatabase
    try {
      // The six deletes share one transaction, so either every table is emptied or, if any
      // statement throws before setTransactionSuccessful, all of them are rolled back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `userTable`")
      _db.execSQL("DELETE FROM `profileTable`")
      _db.execSQL("DELETE FROM `post_table`")
      _db.execSQL("DELETE FROM `category_table`")
      _db.execSQL("DELETE FROM `search_history_table`")
      _db.execSQL("DELETE FROM `remote_key`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction commits if setTransactionSuccessful was reached and rolls back otherwise;
      // it sits in finally so that a failing DELETE still closes the transaction.
      super.endTransaction()
      // A full WAL checkpoint copies committed pages back into the main file; the cursor is closed
      // at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If the caller already had an outer transaction
      // open, inTransaction is still true after the inner endTransaction, so a call made inside
      // runInTransaction deletes the rows but leaves the file uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No auto-migration needs a spec class, so the set is empty and the map later passed to
   * getAutoMigrations carries no entries.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Each listed migration moves the schema one version step, and Room chains them in version
    // order for a file at an older version. A starting version that no chain covers needs a manual
    // migration or a destructive fallback.
    return listOf(MarketDb_AutoMigration_10001998_10101998_Impl(),
        MarketDb_AutoMigration_10101998_10201998_Impl())
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // Records that MarketDao needs the converter classes MarketDao_Impl reports, so Room can check
    // that the builder was given matching converter instances.
    _typeConvertersMap.put(MarketDao::class.java, MarketDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Double-checked locking: once a DAO exists the fast path skips the lock, and the repeated null
   * check inside it ensures that two threads racing on the first call still create only one
   * MarketDao_Impl.
   */
  public override fun marketDao(): MarketDao {
    if (_marketDao != null) {
      return _marketDao!!
    } else {
      synchronized(this) {
        if(_marketDao == null) {
          _marketDao = MarketDao_Impl(this)
        }
        return _marketDao!!
      }
    }
  }
}
