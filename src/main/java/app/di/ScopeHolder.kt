package app.di

/** The ViewModel component: reaches the singleton component the ViewModels' repositories come from. */
class ScopeHolder(val appModule: AppModule)
