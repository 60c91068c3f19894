/*
 * Binds typed values or null to numbered parameters of a compiled SQL program, which is closeable.
 */
package sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
   void bindNull(int index);

   void bindString(int index, String value);

   void bindDouble(int index, double value);

   void bindLong(int index, long value);

   void bindBlob(int index, byte[] value);
}
