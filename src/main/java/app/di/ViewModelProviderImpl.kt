/*
 * Creates the app's view models on demand: get() switches on the fixed providerIndex and builds
 * one view model graph from scratch. Repositories reached through scope.appModule are wrapped in
 * adapter objects and grouped into use-case bundles. Provider fields on module supply the session,
 * network-state and core-use-case values. Nothing is cached in this class, so every get() call
 * builds a new view model and new adapters, and only indices 0 to 8 are handled.
 */
package app.di

import javax.inject.Provider
import dagger.internal.Preconditions
import android.content.Context
import android.net.ConnectivityManager
import app.account.usecase.AccountUseCases
import app.account.usecase.MarketRepoAdapter
import app.auth.usecases.AuthRepoAdapter
import app.auth.usecases.AuthUseCases
import app.buy.usecases.BuyUseCases
import app.buy.BuyApiRepository
import app.talkjs.api.TalkJsApi as ChatDataSource
import app.chat.data.ChatRepository
import app.chat.usecases.ChatRepoAdapter
import app.chat.usecases.ChatUseCases
import app.core.connectivity.ConnectivityWrapper
import app.main.usecases.MainUseCases
import app.main.usecases.MarketRepoSource
import app.search.usecases.SearchUseCases
import app.sell.delegate.CarPropertiesDelegate
import app.sell.usecases.SellUseCases
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.NetworkStatusViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel

// Builds the view model selected by providerIndex.
class ViewModelProviderImpl(
    val module: AppModule,
    val scope: ScopeHolder,
    val providerIndex: Int
) : Provider<Any> {
    /**
     * Every matched branch returns, so control reaches the throw at the end only when no branch
     * matches.
     */
    override fun get(): Any {
        // Index to view model: 0 Account, 1 Auth, 2 Buy, 3 Chat, 4 Core, 5 Main, 6 NetworkStatus,
        // 7 Search, 8 Sell. The return type is Any, so a caller that casts the result must pass
        // the matching index; a mismatch surfaces only at the caller's cast.
        when(providerIndex) {
            0 -> {
                val appModule = scope.appModule
                // AccountUseCases takes 19 positional arguments: 15 MarketRepoAdapter and 4
                // BuyApiRepository at positions 12, 15, 17 and 18, so reordering these lines
                // changes which use case gets which type. Each wraps the result of its own
                // provideMarketRepository call. After the bundle come the user session and network
                // state from module's providers, then one more MarketRepoAdapter built from
                // scope.appModule, the same value held in the local appModule.
                return AccountViewModel(
                    AccountUseCases(
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        MarketRepoAdapter(AppModule.provideMarketRepository(appModule))
                    ),
                    module.userSessionProvider.get(),
                    module.networkStateProvider.get(),
                    MarketRepoAdapter(AppModule.provideMarketRepository(scope.appModule))
                )
            }
            // Besides the use cases, AuthViewModel takes the user session, network state and auth
            // session, each read from module's providers on every get() call.
            1 -> {
                val appModule = scope.appModule
                // All seven auth use cases are AuthRepoAdapter instances over separate
                // provideAuthRepository calls.
                return AuthViewModel(
                    AuthUseCases(
                        AuthRepoAdapter(AppModule.provideAuthRepository(appModule)),
                        AuthRepoAdapter(AppModule.provideAuthRepository(appModule)),
                        AuthRepoAdapter(AppModule.provideAuthRepository(appModule)),
                        AuthRepoAdapter(AppModule.provideAuthRepository(appModule)),
                        AuthRepoAdapter(AppModule.provideAuthRepository(appModule)),
                        AuthRepoAdapter(AppModule.provideAuthRepository(appModule)),
                        AuthRepoAdapter(AppModule.provideAuthRepository(appModule))
                    ),
                    module.userSessionProvider.get(),
                    module.networkStateProvider.get(),
                    module.authSessionProvider.get()
                )
            }
            // BuyViewModel receives only its use-case bundle; no session or network state is
            // passed to it.
            2 -> {
                val appModule = scope.appModule
                // All ten use cases are BuyApiRepository instances over the market repository.
                return BuyViewModel(
                    BuyUseCases(
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule))
                    )
                )
            }
            // This branch keeps no local appModule and reaches chatDataSource through scope each
            // time it is used.
            3 -> {
                // The chat data source is fetched and cast to ChatDataSource once for each use
                // case, so each gets its own ChatRepository and ChatRepoAdapter. A value of any
                // other type makes the cast throw.
                return ChatViewModel(
                    ChatUseCases(
                        ChatRepoAdapter(
                            ChatRepository(scope.appModule.chatDataSource.get() as ChatDataSource)
                        ),
                        ChatRepoAdapter(
                            ChatRepository(scope.appModule.chatDataSource.get() as ChatDataSource)
                        )
                    )
                )
            }
            4 -> {
                // Nothing is built here: all four arguments come from module's providers,
                // including a ready-made coreUseCases bundle, so this is the only branch that
                // never touches scope.
                return CoreViewModel(
                    module.userSessionProvider.get(),
                    module.coreUseCases.get(),
                    module.networkStateProvider.get(),
                    module.authSessionProvider.get()
                )
            }
            5 -> {
                val appModule = scope.appModule
                // MainUseCases mixes types by position: two BuyApiRepository wrappers first, then
                // a MarketRepoSource. The scope.appModule on the second argument is the same value
                // as the local appModule.
                return MainViewModel(
                    MainUseCases(
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(scope.appModule)),
                        MarketRepoSource(AppModule.provideMarketRepository(appModule))
                    )
                )
            }
            6 -> {
                val appModule = scope.appModule
                // appModule is read only to reach appHolder, whose context feeds the connectivity
                // lookup below.
                val appHolder = appModule.appHolder
                // The context comes from the app holder and is used for both the Preconditions null check and
                // the system-service lookup.
                val context = appHolder.context
                // Throws if the context is null, before getSystemService would be called on it.
                Preconditions.checkNotNullFromProvides(context)
                // getSystemService returns a nullable object; casting it with as to the non-null
                // ConnectivityManager throws if the service is null or of another type.
                val connectivityService = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // ConnectivityWrapper adapts the manager into the connectivity provider that
                // NetworkStatusViewModel is built on.
                val connectivityProvider = ConnectivityWrapper(connectivityService);
                return NetworkStatusViewModel(
                    connectivityProvider
                )
            }
            7 -> {
                // All eight arguments share one type, so only SearchUseCases' own parameter order
                // decides which wrapper backs which use case.
                val appModule = scope.appModule
                // Each search use case is its own BuyApiRepository.
                return SearchViewModel(
                    SearchUseCases(
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule))
                    )
                )
            }
            8 -> {
                val appModule = scope.appModule
                // SellUseCases takes six BuyApiRepository wrappers followed by two
                // CarPropertiesDelegate instances, one over imhRepo and one over carsDbRepo, each
                // fetched with get() on every call. SellViewModel then gets one more
                // BuyApiRepository outside the bundle.
                return SellViewModel(
                    SellUseCases(
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        BuyApiRepository(AppModule.provideMarketRepository(appModule)),
                        CarPropertiesDelegate(appModule.imhRepo.get()),
                        CarPropertiesDelegate(appModule.carsDbRepo.get())
                    ),
                    BuyApiRepository(AppModule.provideMarketRepository(scope.appModule))
                )
            }
        }
        // Reached only when providerIndex is outside 0 to 8. For example, 9 raises
        // AssertionError(9), whose message is the index as text.
        throw AssertionError(providerIndex)
    }
}
