/*
 * Stores false as the app entry flag through the app entry use cases.
 */
package app.retry

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel

suspend fun saveAppEntryAction(viewModel: AccountViewModel) {
    viewModel.appEntryUseCases.saveAppEntry.repository.saveAppEntry(false)
}
