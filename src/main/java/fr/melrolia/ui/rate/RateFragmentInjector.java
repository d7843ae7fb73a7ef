package fr.melrolia.ui.rate;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.MailHelper;
import fr.melrolia.repository.RateCardManager;

public final class RateFragmentInjector {

	public static void injectAnalytics(RateFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

	/**
	 * Both setters store the j.a wrapper as given, so appRateCard and mailHelper must be declared
	 * with the wrapper types.
	 */
	public static void injectAppRateCard(RateFragment fragment, j.a<RateCardManager> appRateCard) {
		fragment.appRateCard = appRateCard;
	}

	public static void injectMailHelper(RateFragment fragment, j.a<MailHelper> mailHelper) {
		fragment.mailHelper = mailHelper;
	}

}
