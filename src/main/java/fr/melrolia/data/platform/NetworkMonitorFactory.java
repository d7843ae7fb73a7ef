/*
 * The component wraps this factory in DoubleCheck and hands it to OkHttpClientFactory, so one
 * monitor, built on first use, serves the whole HTTP client. newInstance builds one directly from
 * a Context.
 */
package fr.melrolia.data.platform;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a NetworkMonitor from the Context provider on each get().
 */
public final class NetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public NetworkMonitorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static NetworkMonitorFactory create(Provider<Context> contextProvider) {
    return new NetworkMonitorFactory(contextProvider);
  }

  public static NetworkMonitor newInstance(Context context) {
    return new NetworkMonitor(context);
  }

  @Override
  public NetworkMonitor get() {
    return newInstance(contextProvider.get());
  }
}
