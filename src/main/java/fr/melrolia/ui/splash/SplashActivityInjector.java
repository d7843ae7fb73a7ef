package fr.melrolia.ui.splash;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.MailHelper;

public final class SplashActivityInjector {

	public static void injectViewModelFactory(SplashActivity activity, ViewModelProvider.Factory viewModelFactory) {
		activity.viewModelFactory = viewModelFactory;
	}

	/**
	 * mailHelper is stored as the dagger.Lazy wrapper, so SplashActivity's field must use that type.
	 */
	public static void injectMailHelper(SplashActivity activity, dagger.Lazy<MailHelper> mailHelper) {
		activity.mailHelper = mailHelper;
	}

	public static void injectAnalytics(SplashActivity activity, AnalyticsTracker analytics) {
		activity.analytics = analytics;
	}

}
