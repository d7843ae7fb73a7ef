package fr.melrolia.ui.settings;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.MailHelper;
import fr.melrolia.data.platform.TopicSubscriptionManager;

/**
 * Writes SettingsFragment's fields directly. Unlike RateFragment, it takes MailHelper itself
 * rather than a dagger.Lazy wrapper.
 */
public final class SettingsFragmentInjector {

	public static void injectAnalytics(SettingsFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

	public static void injectMailHelper(SettingsFragment fragment, MailHelper mailHelper) {
		fragment.mailHelper = mailHelper;
	}

	public static void injectTopicRegistration(SettingsFragment fragment, TopicSubscriptionManager topicRegistration) {
		fragment.topicRegistration = topicRegistration;
	}

}
