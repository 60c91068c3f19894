package di

/** The app's singleton component (Hilt's SingletonComponent); [app.di.AppModule] is the one implementation. */
interface ApplicationComponent
