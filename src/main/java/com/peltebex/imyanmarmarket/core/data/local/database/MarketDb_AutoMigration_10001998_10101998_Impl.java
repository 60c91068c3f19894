/*
 * Room migration for MarketDb between the two versions given to the constructor, whose migrate
 * step runs no SQL on the database.
 */
package com.peltebex.imyanmarmarket.core.data.local.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MarketDb_AutoMigration_10001998_10101998_Impl extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase db) {}

    public MarketDb_AutoMigration_10001998_10101998_Impl() {
        // Room matches this migration against this start and end version pair.
        super(10001998, 10101998);
    }
}
