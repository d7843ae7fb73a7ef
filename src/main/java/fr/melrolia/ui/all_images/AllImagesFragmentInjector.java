/*
 * Writes an AllImagesFragment's four dependencies into its fields: the ad manager, the images
 * adapter, the analytics tracker and the presenter. Each static method sets one field with no
 * checks, so a null argument is stored as null, and the calls may come in any order.
 */
package fr.melrolia.ui.all_images;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.InterstitialAdManager;
import fr.melrolia.ui.all_images.adapter.ImagesAdapter;

public final class AllImagesFragmentInjector {

    public static void injectPlatformService(AllImagesFragment instance, InterstitialAdManager adManager) {
        instance.adManager = adManager;
    }

    public static void injectAdapter(AllImagesFragment instance, ImagesAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectAnalytics(AllImagesFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectPresenter(AllImagesFragment instance, AllImagesPresenter presenter) {
        instance.presenter = presenter;
    }
}
