/*
 * Static setters that fill four fields of a PremiumStartupDialog: the ad manager, the billing
 * manager, the preferences and a ViewModelProvider.Factory. Each one writes a single field and
 * returns. None reads or checks the others, so they may run in any order.
 */
package fr.melrolia.di.injectors.platform;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.data.platform.BillingManager;
import fr.melrolia.data.platform.InterstitialAdManager;

public final class PlatformInjector {

    public static void injectPlatformService(PremiumStartupDialog instance, InterstitialAdManager adManager) {
        instance.adManager = adManager;
    }

    public static void injectBillingManager(PremiumStartupDialog instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    public static void injectPreferences(PremiumStartupDialog instance, AppPrefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectViewModelFactory(PremiumStartupDialog instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
