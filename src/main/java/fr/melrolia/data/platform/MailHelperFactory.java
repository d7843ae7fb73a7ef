/*
 * Builds a MailHelper from an Activity and the UserIdProvider, calling both providers on each
 * get(). The MainActivity and SplashActivity scopes each cache one helper tied to their own
 * activity. The UserIdProvider inside is the component's single-checked one, so after its first
 * creation every helper wraps the same object.
 */
package fr.melrolia.data.platform;

import android.app.Activity;
import fr.melrolia.datasource.UserIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailHelperFactory implements Factory<MailHelper> {
  private final Provider<Activity> activityProvider;

  private final Provider<UserIdProvider> userIdProviderProvider;

  public MailHelperFactory(Provider<Activity> activityProvider,
      Provider<UserIdProvider> userIdProviderProvider) {
    this.activityProvider = activityProvider;
    this.userIdProviderProvider = userIdProviderProvider;
  }

  @Override
  public MailHelper get() {
    return newInstance(activityProvider.get(), userIdProviderProvider.get());
  }

  public static MailHelperFactory create(Provider<Activity> activityProvider,
      Provider<UserIdProvider> userIdProviderProvider) {
    return new MailHelperFactory(activityProvider, userIdProviderProvider);
  }

  public static MailHelper newInstance(Activity activity, UserIdProvider userIdProvider) {
    return new MailHelper(activity, userIdProvider);
  }
}
