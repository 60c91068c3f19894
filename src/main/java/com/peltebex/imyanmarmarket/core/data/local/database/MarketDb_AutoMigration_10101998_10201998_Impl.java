package com.peltebex.imyanmarmarket.core.data.local.database;

import room.Migration;
import sqlite.SupportSqliteDatabase;

/**
 * The migrate method is empty, so stepping from 10101998 to 10201998 runs no SQL.
 */
class MarketDb_AutoMigration_10101998_10201998_Impl extends Migration {
    @Override
    public void migrate(SupportSqliteDatabase db) {}

    public MarketDb_AutoMigration_10101998_10201998_Impl() {
        super(10101998, 10201998);
    }
}
