package corevm

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlin.coroutines.Continuation

/** Splash's collector of the stored first-run flag (app entry) into [CoreViewModel.appEntry]. */
class AppEntryCollector(private val viewModel: CoreViewModel, completion: Continuation<*>?) :
    Function2<Boolean, Continuation<Unit>, Any?> {
    override fun invoke(entry: Boolean, continuation: Continuation<Unit>): Any? {
        viewModel.appEntry.value = entry
        return Unit
    }
}

/** Splash's collector of the stored token into [CoreViewModel.accessToken]. */
class AppTokenCollector(private val viewModel: CoreViewModel, completion: Continuation<*>?) :
    Function2<String, Continuation<Unit>, Any?> {
    override fun invoke(token: String, continuation: Continuation<Unit>): Any? {
        viewModel.accessToken.value = token
        return Unit
    }
}
