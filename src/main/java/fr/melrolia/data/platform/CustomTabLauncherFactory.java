/*
 * Builds a CustomTabLauncher from an Activity and the AnalyticsTracker, resolving both providers
 * on every get(). The author-quotes and book-quotes scopes each wrap their own factory in
 * DoubleCheck over their own activity provider, so a launcher is bound to one activity, while the
 * tracker inside is the app-wide one.
 */
package fr.melrolia.data.platform;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomTabLauncherFactory implements Factory<CustomTabLauncher> {
  private final Provider<Activity> activityProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public CustomTabLauncherFactory(Provider<Activity> activityProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CustomTabLauncher get() {
    return newInstance(activityProvider.get(), analyticsProvider.get());
  }

  public static CustomTabLauncherFactory create(Provider<Activity> activityProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new CustomTabLauncherFactory(activityProvider, analyticsProvider);
  }

  public static CustomTabLauncher newInstance(Activity activity, AnalyticsTracker analytics) {
    return new CustomTabLauncher(activity, analytics);
  }
}
