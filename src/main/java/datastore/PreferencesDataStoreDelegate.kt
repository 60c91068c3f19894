/*
 * Builds one e0.d_2 lazily on the first call to b and returns that same instance on every later
 * call. The build uses the application context rather than the Context passed in and runs
 * produceMigrations on it. It uses W2.e_2(0) when corruptionHandler is null and hands scope
 * through.
 */
package datastore

import R.x_2
import a6.u_2
import android.content.Context
import kotlinx.coroutines.CoroutineScope

class PreferencesDataStoreDelegate(
    val name: String,
    val corruptionHandler: x_2?,
    val produceMigrations: (Context) -> List<*>,
    val scope: CoroutineScope
) :
    W5.a_2<Context, e0.d_2> {
    @Volatile
    var instance: e0.d_2? = null
    val lock = Any()

    override fun b(property: u_2, thisRef: Context): e0.d_2 {
        // @Volatile lets readers outside the lock see a finished instance; the second null check
        // stops two threads that both saw null from each building one.
        return instance ?: synchronized(lock) {
            if (instance == null) {
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                val produceFile = R3.g_2(5, applicationContext, this@PreferencesDataStoreDelegate)
                val storage = E4.b_2(produceFile, 11)
                val handler: b0.b_2 = corruptionHandler ?: W2.e_2(0)
                val initTasks = listOf(b0.d_2(migrations, null))
                instance = e0.d_2(app.datastore.H_2(storage, initTasks, handler, scope))
            }
            instance!!
        }
    }
}
