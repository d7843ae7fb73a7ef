/*
 * Builds an InterstitialAdManager from the Activity, AppPrefs and FirebaseRemoteConfig, calling
 * the three providers in that order on each get(). Only MainSubcomponentImpl uses it, caching one
 * manager per MainActivity that its fragments and the startup dialog then share. The AppPrefs
 * provider is the app-wide cached one, while remoteConfigProvider has no cache wrapper, so each
 * new manager asks RemoteConfigFactory again.
 */
package fr.melrolia.data.platform;

import android.app.Activity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import fr.melrolia.datasource.AppPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialAdManagerFactory implements Factory<InterstitialAdManager> {
  private final Provider<Activity> activityProvider;

  private final Provider<AppPrefs> prefsProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public InterstitialAdManagerFactory(Provider<Activity> activityProvider,
      Provider<AppPrefs> prefsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.activityProvider = activityProvider;
    this.prefsProvider = prefsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public InterstitialAdManager get() {
    return newInstance(activityProvider.get(), prefsProvider.get(), remoteConfigProvider.get());
  }

  public static InterstitialAdManagerFactory create(Provider<Activity> activityProvider,
      Provider<AppPrefs> prefsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new InterstitialAdManagerFactory(activityProvider, prefsProvider, remoteConfigProvider);
  }

  public static InterstitialAdManager newInstance(Activity activity, AppPrefs prefs, FirebaseRemoteConfig remoteConfig) {
    return new InterstitialAdManager(activity, prefs, remoteConfig);
  }
}
