/*
 * The component wraps getInstance() in DoubleCheck, so although this factory makes a new store on
 * each get(), the app ends up with one QuoteImageStore, built on first use and shared by the
 * fragments, presenters and messaging service.
 */
package fr.melrolia.datasource;

import dagger.internal.Factory;

/**
 * It has no dependencies, so one shared factory is enough. Even so, get() returns a new
 * QuoteImageStore on every call.
 */
public final class QuoteImageStoreFactory implements Factory<QuoteImageStore> {
  @Override
  public QuoteImageStore get() {
    return newInstance();
  }

  public static QuoteImageStoreFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static QuoteImageStore newInstance() {
    return new QuoteImageStore();
  }

  /**
   * INSTANCE is created on the first getInstance() call, and JVM class initialisation makes that
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final QuoteImageStoreFactory INSTANCE = new QuoteImageStoreFactory();
  }
}
