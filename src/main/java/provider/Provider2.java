package provider;

/** The provider type the Dagger factories (`*_Factory.java`) implement and take: Dagger's own Factory. */
@SuppressWarnings("rawtypes")
public interface Provider2 extends dagger.internal.Factory {
}
