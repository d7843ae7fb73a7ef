package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.data.platform.NetworkMonitor;

import javax.inject.Provider;

import o.d0;

/**
 * Supplies a d0 built by provideOkHttpClient from the NetworkMonitor. RetrofitFactory takes this
 * d0 together with a u.
 */
public final class HttpConfigFactory implements Factory<d0> {
  private final NetworkModule module;

  private final Provider<NetworkMonitor> platformConfigProvider;

  public HttpConfigFactory(NetworkModule module,
      Provider<NetworkMonitor> platformConfigProvider) {
    this.module = module;
    this.platformConfigProvider = platformConfigProvider;
  }

  public static HttpConfigFactory create(NetworkModule module,
      Provider<NetworkMonitor> platformConfigProvider) {
    return new HttpConfigFactory(module, platformConfigProvider);
  }

  /**
   * The NetworkMonitor is passed to the module unchanged. A null module result throws
   * NullPointerException with this message.
   */
  public static d0 provideHttpConfig(NetworkModule module,
      NetworkMonitor platformConfig) {
    return Preconditions.checkNotNull(module.provideOkHttpClient(platformConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public d0 get() {
    return provideHttpConfig(module, platformConfigProvider.get());
  }
}
