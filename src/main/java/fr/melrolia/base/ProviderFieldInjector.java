/*
 * Hands a BaseActivity the DispatchingAndroidInjector it uses by writing it straight into the
 * activity's field.
 */
package fr.melrolia.base;

public final class ProviderFieldInjector {
    public static void injectProvider(BaseActivity instance, dagger.android.DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }
}
