/*
 * Wraps NetworkModule.provideMoshi() as a Dagger Factory: each get() goes through the static
 * provideMoshi, which calls the module and null-checks its result, so callers can use either
 * route.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

/**
 * Supplies a Moshi from NetworkModule.provideMoshi(). It takes no inputs, so only the module is
 * stored.
 */
public final class MoshiFactory implements Factory<Moshi> {
  private final NetworkModule module;

  public MoshiFactory(NetworkModule module) {
    this.module = module;
  }

  public static MoshiFactory create(NetworkModule module) {
    return new MoshiFactory(module);
  }

  /**
   * A null from the module throws NullPointerException here.
   */
  public static Moshi provideMoshi(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Moshi get() {
    // Nothing is cached here, so every get() asks the module again for a Moshi.
    return provideMoshi(module);
  }
}
