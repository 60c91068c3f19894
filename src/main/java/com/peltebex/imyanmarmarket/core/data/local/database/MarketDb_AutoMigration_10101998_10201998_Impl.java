/*
 * Room migration for MarketDb from the first to the second version passed to the constructor; its
 * migrate body is empty, so no table is touched.
 */
package com.peltebex.imyanmarmarket.core.data.local.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MarketDb_AutoMigration_10101998_10201998_Impl extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase db) {}

    public MarketDb_AutoMigration_10101998_10201998_Impl() {
        // The first argument is the start version and the second the end version.
        super(10101998, 10201998);
    }
}
