package fr.melrolia.ui.rate;

import dagger.Lazy;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.MailHelper;
import fr.melrolia.repository.RateCardManager;

public final class RateFragmentInjector {

	public static void injectAnalytics(RateFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

	/**
	 * Both setters store the dagger.Lazy wrapper as given, so appRateCard and mailHelper must be declared
	 * with the wrapper types.
	 */
	public static void injectAppRateCard(RateFragment fragment, Lazy<RateCardManager> appRateCard) {
		fragment.appRateCard = appRateCard;
	}

	public static void injectMailHelper(RateFragment fragment, Lazy<MailHelper> mailHelper) {
		fragment.mailHelper = mailHelper;
	}

}
