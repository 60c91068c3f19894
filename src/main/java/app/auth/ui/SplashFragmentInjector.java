package app.auth.ui;

/** The injector Hilt generates for SplashFragment (its SplashFragment_GeneratedInjector); it injects nothing. */
public interface SplashFragmentInjector {
}
