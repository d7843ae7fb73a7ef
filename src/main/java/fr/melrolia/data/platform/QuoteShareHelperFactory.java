/*
 * Builds a QuoteShareHelper from an Activity, FirebaseRemoteConfig and AnalyticsTracker, resolving
 * the three providers in that order on each get(). The main, author-quotes, book-quotes and
 * tag-quotes scopes each create their own factory over their own activity provider and cache its
 * result, so each activity holds exactly one helper. The tracker is app-wide, and the remote
 * config comes from a provider with no cache.
 */
package fr.melrolia.data.platform;

import android.app.Activity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuoteShareHelperFactory implements Factory<QuoteShareHelper> {
  private final Provider<Activity> activityProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public QuoteShareHelperFactory(Provider<Activity> activityProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public QuoteShareHelper get() {
    return newInstance(activityProvider.get(), remoteConfigProvider.get(), analyticsProvider.get());
  }

  public static QuoteShareHelperFactory create(Provider<Activity> activityProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new QuoteShareHelperFactory(activityProvider, remoteConfigProvider, analyticsProvider);
  }

  public static QuoteShareHelper newInstance(Activity activity, FirebaseRemoteConfig remoteConfig, AnalyticsTracker analytics) {
    return new QuoteShareHelper(activity, remoteConfig, analytics);
  }
}
