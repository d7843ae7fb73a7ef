package fr.melrolia.ui.main;

import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.repository.SyncRepository;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Creates a fresh MainViewModel on every get(). The three providers are read each time and nothing
 * is cached.
 */
public final class MainViewModelFactory implements dagger.internal.Factory<MainViewModel> {
	private final javax.inject.Provider<AppPrefs> mainRepositoryProvider;

  private final javax.inject.Provider<AppRxSchedulers> configProvider;

  private final javax.inject.Provider<SyncRepository> ratingRepositoryProvider;

  public MainViewModelFactory(javax.inject.Provider<AppPrefs> mainRepositoryProvider,
                              javax.inject.Provider<AppRxSchedulers> configProvider,
                              javax.inject.Provider<SyncRepository> ratingRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.configProvider = configProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

    @Override
  public MainViewModel get() {
    // The order must follow MainViewModel's constructor: AppPrefs, then AppRxSchedulers, then
    // SyncRepository, whatever the field names say.
    return newInstance(mainRepositoryProvider.get(), configProvider.get(), ratingRepositoryProvider.get());
  }

  public static MainViewModelFactory create(javax.inject.Provider<AppPrefs> mainRepositoryProvider,
                                            javax.inject.Provider<AppRxSchedulers> configProvider,
                                            javax.inject.Provider<SyncRepository> ratingRepositoryProvider) {
    return new MainViewModelFactory(mainRepositoryProvider, configProvider, ratingRepositoryProvider);
  }

  public static MainViewModel newInstance(AppPrefs preferences,
                                          AppRxSchedulers config,
                                          SyncRepository ratingRepository) {
    return new MainViewModel(preferences, config, ratingRepository);
  }
}
