package app.usecase

import app.common.IndexedFunction
import app.preferences.UserPreferences

/** The app-localization use cases. */
class CoreUseCases(val localizationUseCases: UserPreferences, val readLocalization: IndexedFunction)
