/*
 * Adds insert and update-or-delete execution to SqliteProgram's parameter binding.
 */
package sqlite;

public interface SqliteStatement extends SqliteProgram {
   long executeInsert();

   int executeUpdateDelete();
}
