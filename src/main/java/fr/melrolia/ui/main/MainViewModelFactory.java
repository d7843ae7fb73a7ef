/*
 * Creates MainViewModel for dagger by resolving preferences, schedulers and the sync repository
 * from their providers and passing them through newInstance to the view model's constructor. Only
 * the providers are kept, not their values. As a result, every get() call resolves all three again
 * and builds a new MainViewModel.
 */
package fr.melrolia.ui.main;

import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.repository.SyncRepository;
import fr.melrolia.rx.AppRxSchedulers;

public final class MainViewModelFactory implements dagger.internal.Factory<MainViewModel> {
	/**
	 * Holding a provider rather than an instance defers resolving AppPrefs until get() is called,
	 * instead of doing it when the factory is built.
	 */
	private final javax.inject.Provider<AppPrefs> appPrefsProvider;

  private final javax.inject.Provider<AppRxSchedulers> schedulersProvider;

  private final javax.inject.Provider<SyncRepository> syncRepositoryProvider;

  public MainViewModelFactory(javax.inject.Provider<AppPrefs> appPrefsProvider,
                              javax.inject.Provider<AppRxSchedulers> schedulersProvider,
                              javax.inject.Provider<SyncRepository> syncRepositoryProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.schedulersProvider = schedulersProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

    @Override
  public MainViewModel get() {
    // The order must follow MainViewModel's constructor: AppPrefs, then AppRxSchedulers, then
    // SyncRepository.
    return newInstance(appPrefsProvider.get(), schedulersProvider.get(), syncRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it performs no checks on the three providers.
   */
  public static MainViewModelFactory create(javax.inject.Provider<AppPrefs> appPrefsProvider,
                                            javax.inject.Provider<AppRxSchedulers> schedulersProvider,
                                            javax.inject.Provider<SyncRepository> syncRepositoryProvider) {
    return new MainViewModelFactory(appPrefsProvider, schedulersProvider, syncRepositoryProvider);
  }

  /**
   * Builds a MainViewModel from ready instances, for example fixed AppPrefs and schedulers,
   * without any provider.
   */
  public static MainViewModel newInstance(AppPrefs preferences,
                                          AppRxSchedulers schedulers,
                                          SyncRepository syncRepository) {
    return new MainViewModel(preferences, schedulers, syncRepository);
  }
}
