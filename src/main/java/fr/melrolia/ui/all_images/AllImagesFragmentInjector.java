package fr.melrolia.ui.all_images;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.InterstitialAdManager;
import fr.melrolia.ui.all_images.adapter.ImagesAdapter;

/**
 * Each method overwrites one field as given, with no null check. The fields must stay visible from
 * this package.
 */
public final class AllImagesFragmentInjector {

    public static void injectPlatformService(AllImagesFragment instance, InterstitialAdManager adManager) {
        instance.adManager = adManager;
    }

    /**
     * Stores this adapter instance itself in adapter.
     */
    public static void injectAdapterFactory(AllImagesFragment instance, ImagesAdapter adapterFactory) {
        instance.adapter = adapterFactory;
    }

    public static void injectImageLoader(AllImagesFragment instance, AnalyticsTracker imageLoader) {
        instance.analytics = imageLoader;
    }

    public static void injectViewModel(AllImagesFragment instance, AllImagesPresenter viewModel) {
        instance.presenter = viewModel;
    }
}
