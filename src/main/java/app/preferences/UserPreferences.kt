package app.preferences

import domain.UserSettingManager

/** One settings use case: reads or writes one setting through [repository]. */
class UserPreferences(val repository: UserSettingManager)
