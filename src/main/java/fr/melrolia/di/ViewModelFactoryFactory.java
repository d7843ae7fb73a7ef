/*
 * Builds a ViewModelFactory from a map of ViewModel classes to their providers, which it pulls
 * from an injected provider on each get(). The static newInstance lets a caller that already holds
 * the map build the factory without a provider.
 */
package fr.melrolia.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  public ViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
    this.viewModelMapProvider = viewModelMapProvider;
  }

  public static ViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
    return new ViewModelFactoryFactory(viewModelMapProvider);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap) {
    return new ViewModelFactory(viewModelMap);
  }

  @Override
  public ViewModelFactory get() {
    // Each call fetches the map again and constructs a new ViewModelFactory; nothing is cached
    // between calls.
    return newInstance(viewModelMapProvider.get());
  }
}
