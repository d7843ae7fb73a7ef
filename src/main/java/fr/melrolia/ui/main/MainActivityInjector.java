/*
 * Eight static methods each store one dependency into a matching MainActivity field. No method
 * reads or depends on another's field, so the calls can happen in any order. Most arrive as ready
 * instances, but the share helper arrives as a dagger.Lazy wrapper that the activity has to
 * resolve itself.
 */
package fr.melrolia.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.BillingManager;
import fr.melrolia.data.platform.QuoteShareHelper;
import fr.melrolia.data.platform.TopicSubscriptionManager;
import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.ui.custom.UpdateReminder;

/**
 * Each method overwrites one MainActivity field without a null check. Those fields must stay
 * non-private within fr.melrolia.ui.main.
 */
public final class MainActivityInjector {

	public static void injectAnalytics(MainActivity activity, AnalyticsTracker analytics) {
		// A second call on the same activity replaces the stored tracker, and the previous one is
		// dropped.
		activity.analytics = analytics;
	}

	public static void injectBillingManager(MainActivity activity, BillingManager billingManager) {
		activity.billingManager = billingManager;
	}

	/**
	 * Stores the AppPrefs instance as given; no preference is read or written here.
	 */
	public static void injectPreferences(MainActivity activity, AppPrefs preferences) {
		activity.preferences = preferences;
	}

	public static void injectRemoteConfig(MainActivity activity, FirebaseRemoteConfig remoteConfig) {
		// Only the FirebaseRemoteConfig reference is stored; this method neither fetches nor
		// activates any configuration values.
		activity.remoteConfig = remoteConfig;
	}

	/**
	 * The activity receives the dagger.Lazy wrapper itself, so its socialShare field must be typed
	 * dagger.Lazy<QuoteShareHelper>, not QuoteShareHelper.
	 */
	public static void injectSocialShare(MainActivity activity, dagger.Lazy<QuoteShareHelper> socialShare) {
		activity.socialShare = socialShare;
	}

	public static void injectTopicRegistration(MainActivity activity, TopicSubscriptionManager topicRegistration) {
		// Stores the TopicSubscriptionManager as given; no topic is subscribed by this call.
		activity.topicRegistration = topicRegistration;
	}

	public static void injectUpdateReminder(MainActivity activity, UpdateReminder updateReminder) {
		activity.updateReminder = updateReminder;
	}

	/**
	 * Stores the ViewModelProvider.Factory as given; no view model is created here.
	 */
	public static void injectViewModelFactory(MainActivity activity, ViewModelProvider.Factory viewModelFactory) {
		activity.viewModelFactory = viewModelFactory;
	}

}
