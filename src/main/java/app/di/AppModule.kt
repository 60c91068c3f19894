package app.di

import android.content.Context
import app.auth.AuthSessionProvider
import app.connectivity.NetworkStateProvider
import app.preferences.UserSessionProvider
import app.usecase.CoreUseCases
import com.peltebex.imyanmarmarket.auth.data.repository.AuthRepositoryImpl
import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.data.repository.MarketRepositoryImpl
import dagger.internal.DoubleCheck
import di.ApplicationComponent
import javax.inject.Provider

/**
 * The singleton component (Dagger's SingletonC): one scoped provider per binding, each built by
 * [SwitchingProvider] once and then reused, so the app has one Retrofit per server, one MarketDb
 * and one UserSettingManagerImpl (one DataStore).
 */
class AppModule(context: Context) : ApplicationComponent {

    /** The application context, as Hilt's ApplicationContextModule holds it. */
    class AppHolder(val context: Context)

    val appHolder = AppHolder(context)

    val marketApi: Provider<Any?> = scoped(0)
    val marketRetrofit: Provider<Any?> = scoped(1)
    val marketDb: Provider<Any?> = scoped(2)
    val userSessionProvider: Provider<UserSessionProvider> = scoped(3)
    val userSettingManager: Provider<Any?> = scoped(4)
    val networkStateProvider: Provider<NetworkStateProvider> = scoped(5)
    val authSessionProvider: Provider<AuthSessionProvider> = scoped(6)
    val chatDataSource: Provider<Any?> = scoped(7)
    val talkJsRetrofit: Provider<Any?> = scoped(8)
    val coreUseCases: Provider<CoreUseCases> = scoped(9)
    /** The ImhRepoImpl (id 11); id 10, the ImhRepo binding over it, gives the same object. */
    val imhRepo: Provider<Any?> = scoped(11)
    val imhApi: Provider<Any?> = scoped(12)
    val imhRetrofit: Provider<Any?> = scoped(13)
    val carsDbRepo: Provider<Any?> = scoped(14)
    val carsDbApi: Provider<Any?> = scoped(15)
    val carsDbRetrofit: Provider<Any?> = scoped(16)

    @Suppress("UNCHECKED_CAST")
    private fun <T> scoped(id: Int): Provider<T> = DoubleCheck.provider(SwitchingProvider(this, id)) as Provider<T>

    companion object {
        @JvmStatic
        fun provideMarketRepository(appModule: AppModule) =
            MarketRepositoryImpl(appModule.marketApi.get() as MarketApi, appModule.marketDb.get() as MarketDb)

        @JvmStatic
        fun provideAuthRepository(appModule: AppModule) =
            AuthRepositoryImpl(appModule.marketApi.get() as MarketApi, appModule.marketDb.get() as MarketDb)
    }
}
