/*
 * Declares a closeable database with Cursor queries, statement compilation, raw SQL execution and
 * transaction control.
 */
package sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportSqliteDatabase extends Closeable {
   Cursor query(SqliteQuery query);

   boolean inTransaction();

   boolean isReadOnly();

   void beginTransaction();

   void execSQL(String sql);

   boolean isOpen();

   SqliteStatement compileStatement(String sql);

   /**
    * Same as query(SqliteQuery), but also takes a CancellationSignal.
    */
   Cursor query(SqliteQuery query, CancellationSignal cancellationSignal);

   void beginTransactionNonExclusive();

   void setTransactionSuccessful();

   Cursor query(String sql);

   void endTransaction();
}
