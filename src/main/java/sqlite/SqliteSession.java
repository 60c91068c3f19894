/*
 * Closeable interface that declares nothing beyond close.
 */
package sqlite;

import java.io.Closeable;

public interface SqliteSession extends Closeable {
}
