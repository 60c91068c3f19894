/*
 * Keeps a localization string given at construction and, on invoke, saves it through the
 * CoreViewModel's localization repository.
 */
package app.viewmodel.coroutine

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel

class SaveLocalizationLambda(
    private val viewModel: CoreViewModel,
    private val localization: String
) {
    suspend operator fun invoke() {
        viewModel.appLocalizationUseCases.localizationUseCases.repository.saveAppLocalization(localization)
    }
}
