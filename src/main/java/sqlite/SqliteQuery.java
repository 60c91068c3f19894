/*
 * Supplies SQL text and pushes its arguments into a program through bindTo.
 */
package sqlite;

public interface SqliteQuery {
   void bindTo(SqliteProgram program);

   String getSql();
}
