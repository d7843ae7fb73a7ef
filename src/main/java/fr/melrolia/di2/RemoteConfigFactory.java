/*
 * Obtains a FirebaseRemoteConfig from the module, which needs no other dependency, so the module
 * is the only thing stored. A null result throws NullPointerException with the fixed message.
 */
package fr.melrolia.di2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a FirebaseRemoteConfig from the module with no inputs. Each get() calls provideRemoteConfig again.
 */
public final class RemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final AppModule module;

  public RemoteConfigFactory(AppModule module) {
    // The module is held for the life of this factory and reused by every get().
    this.module = module;
  }

  public static RemoteConfigFactory create(AppModule module) {
    return new RemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provideRemoteConfig(AppModule module) {
    return Preconditions.checkNotNull(module.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideRemoteConfig(module);
  }
}
