/*
 * Builds the real application's dependency graph against a MarketServer stub and checks that it
 * hangs together. The API taken from the generated component must reach the stub, and the view
 * model factory must be able to create each listed view model. A user id saved through one view
 * model's use cases must be readable through another's, which shows they share one settings store.
 * The server URL property is cleared and the server is stopped in finally, even when an assertion
 * fails.
 */
package com.peltebex.imyanmarmarket.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.AppModule
import app.di.ViewModelFactory
import com.google.firebase.FirebaseApp
import com.peltebex.imyanmarmarket.IMyanmarMarketApplication
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.NetworkStatusViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.market.MarketServer

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    @Test fun applicationComponentBuildsEveryViewModelOverOneSettingsStore() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as IMyanmarMarketApplication
        // Starting the application class is expected to have initialised Firebase already.
        assertNotNull(FirebaseApp.getInstance())
        val server = MarketServer().start()
        // Set before the component is first used, so the API the component provides points at the
        // stub.
        System.setProperty("market.url", server.url)
        try {
            server.addCategory("Cars", "ကား")
            val module = app.generatedComponent() as AppModule
            // A real request through the component's API returns the one category added above.
            assertEquals(listOf("Cars"), (module.marketApi.get() as MarketApi).getCategoryList().data?.map { it.nameEn })

            // The factory comes from the application, and a fresh ViewModelStore keeps these
            // instances out of any other owner.
            val provider = ViewModelProvider(ViewModelStore(), ViewModelFactory.of(app))
            listOf(AccountViewModel::class.java, AuthViewModel::class.java, BuyViewModel::class.java,
                ChatViewModel::class.java, MainViewModel::class.java, NetworkStatusViewModel::class.java,
                SearchViewModel::class.java, SellViewModel::class.java).forEach { provider[it] }
            // Both read the one DataStore; a second UserSettingManagerImpl would throw on the second read.
            val auth = provider[AuthViewModel::class.java]
            auth.userIdUseCases.saveUserIdUseCase.repository.saveUserId(7)
            // The value 7, saved through the auth view model's repository, is read back through
            // the core view model's repository.
            assertEquals(7, provider[CoreViewModel::class.java].userIdUseCases.readUserIdUseCase.repository.readUserId().first())
        } finally {
            // Cleared so that tests run later do not pick up this server's address.
            System.clearProperty("market.url")
            server.stop()
        }
    }
}
