package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.auth.presentation.viewmodels.AuthViewModel
import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.NetworkStatusViewModel
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.SearchViewModel
import com.peltebex.imyanmarmarket.main.presentation.viewmodels.MainViewModel
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The ViewModel factory Hilt's generated bases installed: builds each ViewModel class through
 * [ViewModelProviderImpl] from the application's component. MainActivity and the fragments return
 * it as their default factory, so `by viewModels()` and `activityViewModels()` use it.
 */
class ViewModelFactory(private val module: AppModule) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ViewModelProviderImpl(module, ScopeHolder(module), viewModels.indexOf(modelClass)).get() as T

    companion object {
        /** ViewModelProviderImpl's indices: the ViewModel classes in alphabetical order, as Hilt keys them. */
        private val viewModels = listOf(
            AccountViewModel::class.java,
            AuthViewModel::class.java,
            BuyViewModel::class.java,
            ChatViewModel::class.java,
            CoreViewModel::class.java,
            MainViewModel::class.java,
            NetworkStatusViewModel::class.java,
            SearchViewModel::class.java,
            SellViewModel::class.java
        )

        /** The factory over the component of [context]'s application. */
        fun of(context: Context) = ViewModelFactory(
            (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppModule
        )
    }
}
