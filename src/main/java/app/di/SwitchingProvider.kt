/*
 * Builds one dependency per call to get(), chosen by the integer providerId, as a Dagger provider.
 * Network ids configure OkHttp clients with timeouts and interceptors and wrap them in Retrofit
 * instances. Other ids pull a Retrofit from the component, create API interfaces from it, and
 * build repositories on those APIs. The database id lazily creates a single Room database that is
 * shared through MarketDbHolder. Preference-backed ids fetch the user setting manager from the
 * component and wrap it in UserPreferences objects.
 */
package app.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.auth.AuthSessionProvider
import app.common.IndexedFunction
import app.connectivity.NetworkStateProvider
import app.database.MarketDbHolder
import dagger.internal.Provider as Provider2
import app.network.AuthHeaderInterceptor
import app.network.CustomHeaderInterceptor
import app.network.DeviceHeaderInterceptor
import app.preferences.UserPreferences
import app.preferences.UserSessionProvider
import domain.UserSettingManager
import app.talkjs.api.TalkJsApi
import app.talkjs.network.TalkJsHeaderInterceptor
import app.usecase.CoreUseCases
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.manager.UserSettingManagerImpl
import com.peltebex.imyanmarmarket.core.data.remote.api.CarsDbApi
import com.peltebex.imyanmarmarket.core.data.remote.api.ImhApi
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.sell.data.repository.CarsDbRepoImpl
import com.peltebex.imyanmarmarket.sell.data.repository.ImhRepoImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Creates the binding selected by [providerId] from the dependencies held by [component]. */
class SwitchingProvider(
    val component: AppModule,
    val providerId: Int
) : Provider2<Any?> {

    /**
     * Apart from the database branch, every call constructs new objects. Values from the
     * component's providers are cast to the type each branch expects, so a wrongly wired provider
     * fails with ClassCastException only when that branch runs.
     */
    override fun get(): Any? {
        return when (providerId) {
            0 -> {
                (component.marketRetrofit.get() as Retrofit).create(MarketApi::class.java)
            }
            // Unlike the other client branches, this client adds only the device header
            // interceptor and no logging interceptor.
            1 -> {
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(DeviceHeaderInterceptor())
                    .build()

                // The base URL can be overridden through the "market.url" system property and
                // otherwise falls back to the literal default.
                Retrofit.Builder()
                    .baseUrl(System.getProperty("market.url", "https://www.shop.example/api/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            2 -> {
                val context: Context = component.appHolder.context
                // Double-checked lazy creation of the shared database instance
                var database: MarketDb? = MarketDbHolder.instance
                // The first read happens outside the lock, so once the database exists, later
                // calls return it without synchronizing.
                if (database == null) {
                    synchronized(MarketDbHolder) {
                        // The value is read again under the lock because another thread may have
                        // created the database between the first check and acquiring the lock.
                        database = MarketDbHolder.instance
                        if (database == null) {
                            if ("market_database".isBlank()) {
                                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                            }
                            val builder = Room.databaseBuilder(context, MarketDb::class.java, "market_database")
                            // These migrations let an existing on-disk database at version 103
                            // through 106 be upgraded one step at a time. Room cannot open an
                            // older version that has no migration path.
                            builder.addMigrations(
                                MarketDb.MIGRATION_103_104,
                                MarketDb.MIGRATION_104_105,
                                MarketDb.MIGRATION_105_106,
                                MarketDb.MIGRATION_106_107
                            )
                            val created: RoomDatabase = builder.build()
                            // The holder is assigned inside the lock so that any thread entering
                            // afterwards finds the instance and does not build a second one.
                            MarketDbHolder.instance = created as MarketDb
                            database = created
                        }
                    }
                }
                database
            }
            3 -> {
                // The UserPreferences objects here and in the later preference branches all wrap
                // the same manager instance from a single provider lookup.
                val impl = component.userSettingManager.get() as UserSettingManager
                UserSessionProvider(UserPreferences(impl), UserPreferences(impl))
            }
            // This creates a fresh manager on every call, so whether it is shared depends on how
            // the component caches this provider.
            4 -> UserSettingManagerImpl(component.appHolder.context)
            5-> {
                val impl = component.userSettingManager.get() as UserSettingManager
                NetworkStateProvider(
                    UserPreferences(impl),
                    UserPreferences(impl),
                    UserPreferences(impl)
                )
            }
            6 -> {

                val impl = component.userSettingManager.get() as UserSettingManager
                AuthSessionProvider(
                    UserPreferences(impl),
                    UserPreferences(impl),
                    UserPreferences(impl)
                )

            }
            7 -> {
                (component.talkJsRetrofit.get() as Retrofit).create(TalkJsApi::class.java)

            }
            // This builds the TalkJS Retrofit, and its base URL can be overridden through the
            // "talkjs.url" system property.
            8 -> {
                val headers = TalkJsHeaderInterceptor()
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                // This second call overrides the first, so the logger records request and response
                // headers but not bodies.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
                // OkHttp runs application interceptors in the order they are added. The logger
                // therefore sees each request before the header interceptor changes it, so the
                // added headers do not show in the log.
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(headers)
                    .build()

                Retrofit.Builder()
                    .baseUrl(System.getProperty("talkjs.url", "https://api.talkjs.com/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            9 -> {
                val impl = component.userSettingManager.get() as UserSettingManager
                CoreUseCases(UserPreferences(impl), IndexedFunction(0))

            }
            // This returns whatever the component's imhRepo provider yields, cast to the concrete
            // ImhRepoImpl type.
            10 -> {
                 component.imhRepo.get() as ImhRepoImpl

            }
            11 -> {
                // This builds a new repository on every call, using the API obtained from the
                // component.
                ImhRepoImpl(component.imhApi.get() as ImhApi)

            }
            12 ->{
                 (component.imhRetrofit.get() as Retrofit).create(ImhApi::class.java)

            }
            // This has the same client setup as the TalkJS branch, but uses the auth header
            // interceptor and the "imh.url" override.
            13 -> {
                val headers = AuthHeaderInterceptor()
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(headers)
                    .build()

                Retrofit.Builder()
                    .baseUrl(System.getProperty("imh.url", "https://www.listings.example"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            14 ->{
                // This builds the cars repository on the API from the component's carsDbApi
                // provider.
                CarsDbRepoImpl(component.carsDbApi.get() as CarsDbApi)
            }
            15 -> {
                (component.carsDbRetrofit.get() as Retrofit).create(CarsDbApi::class.java)
            }
            // This has the same client setup as the TalkJS branch, but uses the custom header
            // interceptor and the "carsdb.url" override.
            16 -> {
                val headers = CustomHeaderInterceptor()
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(headers)
                    .build()

                Retrofit.Builder()
                    .baseUrl(System.getProperty("carsdb.url", "https://api.vehicles.example/v2/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            else -> throw AssertionError(providerId)
        }
    }
}
