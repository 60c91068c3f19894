/*
 * Room database holding the six cached entity tables and giving out the single MarketDao. The
 * listed type converters let Room keep nested objects, such as a post's user, category and photos,
 * in single columns, which the migrations declare as TEXT. The companion's migrations form a chain
 * where each ends at the version the next one starts from, so Room can step an older database up
 * to the current version one migration at a time.
 */
package com.peltebex.imyanmarmarket.core.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.peltebex.imyanmarmarket.core.data.local.dao.MarketDao
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.CategoryVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.ListPostVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.ListSalePhotoVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.ProfileVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.PromotionVOTypeConverter
import com.peltebex.imyanmarmarket.core.data.local.typeconverter.UserVOTypeConverter
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import com.peltebex.imyanmarmarket.main.data.remote.paging.RemoteDataKeys

/**
 * The version must equal the end of the last migration, 10701998 here, so raising it needs a new
 * Migration ending at the new number; exportSchema makes Room write each version's schema JSON
 * when a schema location is configured.
 */
@Database(
    entities = [UserVO::class, ProfileVO::class, PostVO::class, RemoteDataKeys::class,
        SearchHistoryVO::class, CategoryVO::class],
    version = 10701998,
    exportSchema = true
)
@TypeConverters(UserVOTypeConverter::class, CategoryVOTypeConverter::class,
    PromotionVOTypeConverter::class,
    ListSalePhotoVOTypeConverter::class,
    ListPostVOTypeConverter::class,
    ProfileVOTypeConverter::class,
)
abstract class MarketDb : RoomDatabase() {

    companion object {
            @JvmField
            val MIGRATION_103_104 = object : Migration(10301998, 10401998) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The new shape is built in a separate table first, because the old rows still
                    // have to be copied out of post_table.
                    database.execSQL("""
                    CREATE TABLE post_table_new (
                        uuid INTEGER NOT NULL PRIMARY KEY, 
                        id INTEGER,
                        userId INTEGER,
                        categoryId INTEGER,
                        title TEXT,
                        description TEXT,
                        status INTEGER,
                        createdAt TEXT,
                        updatedAt TEXT,
                        price INTEGER,
                        views INTEGER,
                        commentsCount INTEGER,
                        user TEXT,
                        category TEXT,
                        salePhotos TEXT,
                        condition INTEGER,
                        relatedSells TEXT,
                        phone TEXT,
                        endPoint TEXT,
                        updatedDiffStatus INTEGER,
                        isFavourited INTEGER                  
                    )
                    """)
                    // Every old row is copied with isFavourited set to 0. Any listed column
                    // missing from the old table, or two rows sharing a uuid, makes this INSERT
                    // fail and aborts the migration.
                    database.execSQL("""
                    INSERT INTO post_table_new (
                        uuid, id, userId, categoryId, title, description, status, createdAt, updatedAt, 
                        price, views, commentsCount, user, category, salePhotos, condition, relatedSells, 
                        phone, endPoint, updatedDiffStatus, isFavourited 
                    )
                    SELECT 
                        uuid, id, userId, categoryId, title, description, status, createdAt, updatedAt, 
                        price, views, commentsCount, user, category, salePhotos, condition, relatedSells, 
                        phone, endPoint, updatedDiffStatus, 0 
                    FROM post_table
                    """)
                    // The drop must come after the copy, or the old posts are lost before the
                    // rename.
                    database.execSQL("DROP TABLE post_table")
                    database.execSQL("ALTER TABLE post_table_new RENAME TO post_table")
                }
            }
            @JvmField
            val MIGRATION_104_105 = object : Migration(10401998, 10501998) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Existing posts get NULL here. Room compares the migrated table with the
                    // PostVO entity, so the type, nullability and default must match it.
                    database.execSQL("ALTER TABLE post_table ADD COLUMN sellerLocation INTEGER DEFAULT NULL")
                }
            }
            @JvmField
            val MIGRATION_105_106 = object : Migration(10501998, 10601998) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Both columns are added in one step, and every existing post gets NULL for
                    // each.
                    database.execSQL("ALTER TABLE post_table ADD COLUMN isPromotion INTEGER DEFAULT NULL")
                    database.execSQL("ALTER TABLE post_table ADD COLUMN promotionPrice INTEGER DEFAULT NULL")
                }
            }
            @JvmField
            val MIGRATION_106_107 = object : Migration(10601998, 10701998) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Existing posts get NULL for promotion until they are saved again.
                    database.execSQL("ALTER TABLE post_table ADD COLUMN promotion TEXT DEFAULT NULL")
                }
            }
        }
    /**
     * Room generates this method's body; callers reach the DAO through the built database.
     */
    abstract fun marketDao(): MarketDao
}
