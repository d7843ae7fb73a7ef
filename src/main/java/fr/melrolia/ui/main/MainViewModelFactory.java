package fr.melrolia.ui.main;

import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.repository.SyncRepository;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Creates a fresh MainViewModel on every get(). The three providers are read each time and nothing
 * is cached.
 */
public final class MainViewModelFactory implements j.c.d<MainViewModel> {
	private final m.a.a<AppPrefs> mainRepositoryProvider;

  private final m.a.a<AppRxSchedulers> configProvider;

  private final m.a.a<SyncRepository> ratingRepositoryProvider;

  public MainViewModelFactory(m.a.a<AppPrefs> mainRepositoryProvider,
                              m.a.a<AppRxSchedulers> configProvider,
                              m.a.a<SyncRepository> ratingRepositoryProvider) {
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

  public static MainViewModelFactory create(m.a.a<AppPrefs> mainRepositoryProvider,
                                            m.a.a<AppRxSchedulers> configProvider,
                                            m.a.a<SyncRepository> ratingRepositoryProvider) {
    return new MainViewModelFactory(mainRepositoryProvider, configProvider, ratingRepositoryProvider);
  }

  public static MainViewModel newInstance(AppPrefs preferences,
                                          AppRxSchedulers config,
                                          SyncRepository ratingRepository) {
    return new MainViewModel(preferences, config, ratingRepository);
  }
}
