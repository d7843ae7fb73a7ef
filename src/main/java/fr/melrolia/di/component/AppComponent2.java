package fr.melrolia.di.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import fr.melrolia.ApplicationInjector;
import fr.melrolia.BaseApplication;
import fr.melrolia.base.ProviderFieldInjector;
import fr.melrolia.di.injectors.platform.PlatformInjector;
import fr.melrolia.di.injectors.platform.PremiumStartupDialog;
import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.datasource.ConfigFactory;
import fr.melrolia.datasource.DataImporter;
import fr.melrolia.datasource.LocalStoreFactory;
import fr.melrolia.datasource.QuoteImageStore;
import fr.melrolia.datasource.ServiceFactory;
import fr.melrolia.datasource.UserIdProvider;
import fr.melrolia.repository.PrefsStoreFactory;
import fr.melrolia.repository.RateCardManager;
import fr.melrolia.repository.RepositoryFactory;
import fr.melrolia.repository.SyncRepository;
import fr.melrolia.data.api.ApiService;
import fr.melrolia.data.api.PagedFetcher;
import fr.melrolia.data.api.PagedFetcherFactory;
import fr.melrolia.data.platform.AnalyticsTrackerFactory;
import fr.melrolia.data.platform.BillingManager;
import fr.melrolia.data.platform.BillingManagerFactory;
import fr.melrolia.data.platform.CustomTabLauncher;
import fr.melrolia.data.platform.CustomTabLauncherFactory;
import fr.melrolia.data.platform.InterstitialAdManager;
import fr.melrolia.data.platform.InterstitialAdManagerFactory;
import fr.melrolia.data.platform.MailHelper;
import fr.melrolia.data.platform.MailHelperFactory;
import fr.melrolia.data.platform.NetworkMonitor;
import fr.melrolia.data.platform.NetworkMonitorFactory;
import fr.melrolia.data.platform.NotifFirebaseMessagingService;
import fr.melrolia.data.platform.NotifServiceInjector;
import fr.melrolia.data.platform.QuoteShareHelper;
import fr.melrolia.data.platform.QuoteShareHelperFactory;
import fr.melrolia.data.platform.TopicSubscriptionManager;
import fr.melrolia.db.AppDb;
import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.BookDao;
import fr.melrolia.db.QuoteBookJoinDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.db.QuoteTagJoinDao;
import fr.melrolia.db.TagDao;
import fr.melrolia.di.ViewModelFactory;
import fr.melrolia.di.ViewModelFactoryFactory;
import fr.melrolia.di2.AnalyticsFactory;
import fr.melrolia.di2.ApiServiceFactory;
import fr.melrolia.di2.AppDatabaseFactory;
import fr.melrolia.di2.AppModule;
import fr.melrolia.di2.AuthorDaoFactory;
import fr.melrolia.di2.CacheDaoFactory;
import fr.melrolia.di2.ContextFactory;
import fr.melrolia.di2.FavoriteDaoFactory;
import fr.melrolia.di2.HttpClientFactory;
import fr.melrolia.di2.HttpConfigFactory;
import fr.melrolia.di2.ImageDaoFactory;
import fr.melrolia.di2.NetworkModule;
import fr.melrolia.di2.PreferenceStoreFactory;
import fr.melrolia.di2.QuoteDaoFactory;
import fr.melrolia.di2.RemoteConfigFactory;
import fr.melrolia.di2.RetrofitFactory;
import fr.melrolia.di2.SharedPreferencesFactory;
import fr.melrolia.di2.TagDaoFactory;
import fr.melrolia.ui.all_images.AllImagesFragment;
import fr.melrolia.ui.all_images.AllImagesFragmentInjector;
import fr.melrolia.ui.all_images.AllImagesPresenter;
import fr.melrolia.ui.all_images.adapter.AdapterFactory;
import fr.melrolia.ui.allquotes.AllQuotesFragment;
import fr.melrolia.ui.allquotes.AllQuotesFragmentInjector;
import fr.melrolia.ui.allquotes.AllQuotesViewModelFactory;
import fr.melrolia.ui.authorquotes.AuthorQuotesActivity;
import fr.melrolia.ui.authorquotes.AuthorQuotesActivityInjector;
import fr.melrolia.ui.authorquotes.AuthorQuotesViewModelFactory;
import fr.melrolia.ui.authors.AuthorsFragment;
import fr.melrolia.ui.authors.AuthorsFragmentInjector;
import fr.melrolia.ui.authors.AuthorsViewModelFactory;
import fr.melrolia.ui.bookquotes.BookQuotesActivity;
import fr.melrolia.ui.bookquotes.BookQuotesActivityInjector;
import fr.melrolia.ui.bookquotes.BookQuotesViewModelFactory;
import fr.melrolia.ui.books.BooksFragment;
import fr.melrolia.ui.books.BooksFragmentInjector;
import fr.melrolia.ui.books.BooksViewModelFactory;
import fr.melrolia.ui.custom.UpdateReminder;
import fr.melrolia.ui.daily_quote_image.DailyQuoteImageFragment;
import fr.melrolia.ui.daily_quote_image.DailyQuoteImageFragmentInjector;
import fr.melrolia.ui.daily_quote_image.DailyQuotePresenter;
import fr.melrolia.ui.favoritequotes.FavoriteQuotesFragment;
import fr.melrolia.ui.favoritequotes.FavoriteQuotesFragmentInjector;
import fr.melrolia.ui.favoritequotes.FavoriteQuotesViewModelFactory;
import fr.melrolia.ui.imagepager.ImagePagerFragment;
import fr.melrolia.ui.imagepager.ImagePagerFragmentInjector;
import fr.melrolia.ui.imagepager.ImagePagerViewModelFactory;
import fr.melrolia.ui.imagepager.detail.ImageDetailFragment;
import fr.melrolia.ui.imagepager.detail.ImagePagerHostInjector;
import fr.melrolia.ui.main.MainActivity;
import fr.melrolia.ui.main.MainActivityInjector;
import fr.melrolia.ui.main.MainViewModelFactory;
import fr.melrolia.ui.premium.PremiumFragment;
import fr.melrolia.ui.premium.PremiumFragmentInjector;
import fr.melrolia.ui.premium.PremiumViewModel;
import fr.melrolia.ui.premium.PremiumViewModelFactory;
import fr.melrolia.ui.randomquote.RandomQuoteFragment;
import fr.melrolia.ui.randomquote.RandomQuoteFragmentInjector;
import fr.melrolia.ui.randomquote.RandomQuoteViewModelFactory;
import fr.melrolia.ui.rate.RateFragment;
import fr.melrolia.ui.rate.RateFragmentInjector;
import fr.melrolia.ui.settings.SettingsFragment;
import fr.melrolia.ui.settings.SettingsFragmentInjector;
import fr.melrolia.ui.singlequote.SingleQuoteFragment;
import fr.melrolia.ui.singlequote.SingleQuoteFragmentInjector;
import fr.melrolia.ui.singlequote.SingleQuoteViewModelFactory;
import fr.melrolia.ui.splash.SplashActivity;
import fr.melrolia.ui.splash.SplashActivityInjector;
import fr.melrolia.ui.splash.SplashViewModel;
import fr.melrolia.ui.splash.SplashViewModelFactory;
import fr.melrolia.ui.tagquotes.TagQuotesActivity;
import fr.melrolia.ui.tagquotes.TagQuotesActivityInjector;
import fr.melrolia.ui.tagquotes.TagQuotesViewModelFactory;
import fr.melrolia.ui.tags.TagsFragment;
import fr.melrolia.ui.tags.TagsFragmentInjector;
import fr.melrolia.ui.tags.TagsViewModelFactory;
import fr.melrolia.ui.widget.AdBannerView;
import fr.melrolia.ui.widget.RandomQuoteWidgetInjector;
import fr.melrolia.ui.widget.RandomQuoteWidgetProvider;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Root injection graph for the app. Every provider field is created once per component, inside
 * initialize. The nested builder and impl classes are inner classes, so they read these fields
 * directly. Each activity subcomponent adds its own activity-bound providers on top of them.
 */
public final class AppComponent2 implements AppComponent {
  /**
   * Holds the QuoteBookJoinDao provider, filled from TagDaoFactory. RepositoryFactory and
   * ServiceFactory both receive it.
   */
  private m.a.a<QuoteBookJoinDao> imageDao;

  private m.a.a<SyncRepository> quoteRepository;

  private m.a.a<fr.melrolia.ui.main.MainViewModel> mainViewModel;

  private m.a.a<DataImporter> readerRepository;

  private m.a.a<SplashViewModel> splashViewModel;

  /**
   * Holds the AnalyticsTracker provider. Almost every activity and fragment injector below
   * receives its get() result.
   */
  private m.a.a<fr.melrolia.data.platform.AnalyticsTracker> settingsStore;

  private m.a.a<RateCardManager> rateManager;

  private m.a.a<fr.melrolia.ui.allquotes.AllQuotesViewModel> allQuotesViewModel;

  private m.a.a<fr.melrolia.ui.authorquotes.AuthorQuotesViewModel> authorQuotesViewModel;

  private m.a.a<fr.melrolia.ui.authors.AuthorsViewModel> authorsViewModel;

  private m.a.a<fr.melrolia.ui.bookquotes.BookQuotesViewModel> bookQuotesViewModel;

  private m.a.a<fr.melrolia.ui.books.BooksViewModel> booksViewModel;

  private m.a.a<fr.melrolia.ui.favoritequotes.FavoriteQuotesViewModel>
      favoriteQuotesViewModel;

  private m.a.a<fr.melrolia.ui.randomquote.RandomQuoteViewModel> randomQuoteViewModel;

  private m.a.a<fr.melrolia.ui.tagquotes.TagQuotesViewModel> tagQuotesViewModel;

  private m.a.a<fr.melrolia.ui.tags.TagsViewModel> tagsViewModel;

  private m.a.a<fr.melrolia.ui.singlequote.SingleQuoteViewModel> singleQuoteViewModel;

  private m.a.a<QuoteImageStore> quoteImageStoreProvider;

  private m.a.a<fr.melrolia.ui.imagepager.ImagePagerViewModel> imagePagerViewModel;

  private m.a.a<BillingManager> billingManagerProvider;

  private m.a.a<PremiumViewModel> premiumViewModel;

  private m.a.a
          <Map<Class<? extends ViewModel>, m.a.a<ViewModel>>>
      viewModelFactories;

  private m.a.a<ViewModelFactory> viewModelFactory;

  /**
   * Assigned last in initialize. Only the subcomponent initialize methods pass it on, and they run
   * after the outer initialize has finished.
   */
  private m.a.a<com.google.firebase.remoteconfig.g_2> remoteConfigProvider;

  private m.a.a<fr.melrolia.di.module.MainSubcomponent.Builder> mainActivitySubcomponentFactory;

  private m.a.a<fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder>
      authorQuotesSubcomponentFactory;

  private m.a.a<fr.melrolia.di.module.BookQuotesSubcomponent.Builder>
      bookQuotesSubcomponentFactory;

  private m.a.a<fr.melrolia.di.module.SplashSubcomponent.Builder> splashSubcomponentFactory;

  private m.a.a<fr.melrolia.di.module.TagQuotesSubcomponent.Builder>
      tagQuotesSubcomponentFactory;

  private m.a.a<fr.melrolia.di2.NotifMessagingSubcomponent.Builder>
      notifServiceInjectorFactory;

  private final AppModule appModule;

  private m.a.a<Application> applicationProvider;

  private m.a.a<Context> contextProvider;

  private m.a.a<SharedPreferences> sharedPreferencesProvider;

  private m.a.a<fr.melrolia.datasource.AppPrefs> quoteSettingsProvider;

  private m.a.a<UserIdProvider> appSettingsProvider;

  private m.a.a<AppDb> appDatabaseProvider;

  /**
   * Holds the AppRxSchedulers provider. Most view-model factories and the widget receive it.
   */
  private m.a.a<fr.melrolia.rx.AppRxSchedulers> networkStateProvider;

  private m.a.a<i.d.a.u> serializerProvider;

  private m.a.a<NetworkMonitor> notificationHelperProvider;

  private m.a.a<o.d0> httpClientProvider;

  private m.a.a<Retrofit> retrofitProvider;

  private m.a.a<ApiService> apiServiceProvider;

  private m.a.a<PagedFetcher> apiRepositoryProvider;

  /**
   * Holds the TagDao provider, filled from ImageDaoFactory.
   */
  private m.a.a<TagDao> quoteDaoProvider;

  private m.a.a<BookDao> bookDaoProvider;

  private m.a.a<AuthorDao> authorDaoProvider;

  /**
   * Holds the QuoteDao provider, filled from AuthorDaoFactory. provideTagDao returns the same type
   * through AuthorDaoFactory.provideAuthorDao.
   */
  private m.a.a<fr.melrolia.db.QuoteDao> tagDaoProvider;

  private m.a.a<QuoteTagJoinDao> dailyImageDaoProvider;

  private final Application appInstance;

  /**
   * Hands the application the top-level injector map and the UserIdProvider. The map is rebuilt by
   * injectorMap() on each call, so nothing here is cached between calls.
   */
  private BaseApplication injectBaseActivity(BaseApplication instance) {
    ApplicationInjector.injectDispatchingActivityInjector(instance, injectorMap());
    ApplicationInjector.injectAppDependencies(
        instance, appSettingsProvider.get());
    return instance;
  }

  @Override
  public void inject(AdBannerView adBannerView) {
  }

  @Override
  public void inject(RandomQuoteWidgetProvider randomQuoteWidgetProvider) {
    injectWidget(randomQuoteWidgetProvider);
  }

  /**
   * Each a(...) returns a new impl tied to the one activity passed in. Two activities never share
   * the activity-bound providers created in the impl's initialize.
   */
  private final class MainSubcomponentBuilder
      implements fr.melrolia.di.module.MainSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.MainSubcomponent a(MainActivity instance) {
      j.c.h_2.b(instance);
      return new MainSubcomponentImpl(instance);
    }
  }

  private final class AuthorQuotesSubcomponentBuilder
      implements fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.AuthorQuotesSubcomponent a(AuthorQuotesActivity instance) {
      j.c.h_2.b(instance);
      return new AuthorQuotesSubcomponentImpl(instance);
    }
  }

  private final class BookQuotesSubcomponentBuilder
      implements fr.melrolia.di.module.BookQuotesSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.BookQuotesSubcomponent a(BookQuotesActivity instance) {
      j.c.h_2.b(instance);
      return new BookQuotesSubcomponentImpl(instance);
    }
  }

  private final class SplashSubcomponentBuilder
      implements fr.melrolia.di.module.SplashSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.SplashSubcomponent a(SplashActivity instance) {
      j.c.h_2.b(instance);
      return new SplashSubcomponentImpl(instance);
    }
  }

  private final class TagQuotesSubcomponentBuilder
      implements fr.melrolia.di.module.TagQuotesSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.TagQuotesSubcomponent a(TagQuotesActivity instance) {
      j.c.h_2.b(instance);
      return new TagQuotesSubcomponentImpl(instance);
    }
  }

  private final class NotifServiceInjectorFactory
      implements fr.melrolia.di2.NotifMessagingSubcomponent.Builder {
    @Override
    public fr.melrolia.di2.NotifMessagingSubcomponent a(
        NotifFirebaseMessagingService instance) {
      j.c.h_2.b(instance);
      return new NotifServiceMembersInjector(instance);
    }
  }

  /**
   * The widget's two DAOs come from provideTagDao and provideAuthorDao. Those calls go to
   * appDatabaseProvider each time instead of through the DAO provider fields.
   */
  private RandomQuoteWidgetProvider injectWidget(
      RandomQuoteWidgetProvider instance) {
    RandomQuoteWidgetInjector.injectQuoteDao(instance, provideTagDao());
    RandomQuoteWidgetInjector.injectAuthorDao(instance, provideAuthorDao());
    RandomQuoteWidgetInjector.injectAnalytics(instance, networkStateProvider.get());
    return instance;
  }

  /**
   * Scope for one MainActivity. Its fragment builders are inner classes of this class, so every
   * hosted fragment shares this activity's quoteShareHelperProvider, interstitialAdManagerProvider
   * and mailHelperProvider.
   */
  private final class MainSubcomponentImpl implements fr.melrolia.di.module.MainSubcomponent {
    private m.a.a<fr.melrolia.di.module.AllImagesSubcomponent.Builder>
        allImagesBuilder;

    private m.a.a<fr.melrolia.di.module.AllQuotesSubcomponent.Builder>
        allQuotesBuilder;

    private m.a.a<fr.melrolia.di.module.AuthorsSubcomponent.Builder>
        authorsBuilder;

    private m.a.a<fr.melrolia.di.module.BooksSubcomponent.Builder>
        booksBuilder;

    private m.a.a<fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder>
        dailyQuoteImageBuilder;

    private m.a.a<fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder>
        favoriteQuotesBuilder;

    private m.a.a<fr.melrolia.di2.ImagePagerItemMembersInjector.Builder>
        imagePagerItemBuilder;

    private m.a.a<fr.melrolia.di.module.RandomQuoteSubcomponent.Builder>
        randomQuoteBuilder;

    private m.a.a<fr.melrolia.di.module.RateSubcomponent.Builder>
        rateBuilder;

    private m.a.a<fr.melrolia.di.module.SettingsSubcomponent.Builder>
        settingsBuilder;

    private m.a.a<fr.melrolia.di.module.TagsSubcomponent.Builder>
        tagsBuilder;

    private m.a.a<fr.melrolia.di.module.SingleQuoteSubcomponent.Builder>
        singleQuoteBuilder;

    private m.a.a<fr.melrolia.di2.ImagePagerMembersInjector.Builder>
        imagePagerBuilder;

    private m.a.a<fr.melrolia.di2.PremiumSubcomponent.Builder>
        premiumBuilder;

    private m.a.a<fr.melrolia.di2.WidgetActivitySubcomponent.Builder>
        widgetActivityBuilder;

    private m.a.a<MainActivity> mainActivityProvider;

    private m.a.a<Activity> activityProvider;

    private m.a.a<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    private m.a.a<InterstitialAdManager> interstitialAdManagerProvider;

    private m.a.a<MailHelper> mailHelperProvider;

    private MainSubcomponentImpl(MainActivity instance) {
      initialize(instance);
    }

    /**
     * Unlike the outer injectorMap, this map also lists the fragment builders declared in this
     * class. A new map is built on every call.
     */
    private j.b.c<Object> injectorMap() {
      return j.b.d.a(createFragmentInjectorMap(), Collections.emptyMap());
    }

    /**
     * Builders come first, then the activity-bound providers. activityProvider must be assigned
     * before the three helper providers. Their factories receive it as an argument at create time,
     * so a later assignment would hand them null.
     */
    private void initialize(final MainActivity instance) {
      this.allImagesBuilder =
          new m.a.a<fr.melrolia.di.module.AllImagesSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.AllImagesSubcomponent.Builder get() {
              return new AllImagesSubcomponentBuilder();
            }
          };
      this.allQuotesBuilder =
          new m.a.a<fr.melrolia.di.module.AllQuotesSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.AllQuotesSubcomponent.Builder get() {
              return new AllQuotesSubcomponentBuilder();
            }
          };
      this.authorsBuilder =
          new m.a.a<fr.melrolia.di.module.AuthorsSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.AuthorsSubcomponent.Builder get() {
              return new AuthorsSubcomponentBuilder();
            }
          };
      this.booksBuilder =
          new m.a.a<fr.melrolia.di.module.BooksSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.BooksSubcomponent.Builder get() {
              return new BooksSubcomponentBuilder();
            }
          };
      this.dailyQuoteImageBuilder =
          new m.a.a<fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder get() {
              return new DailyQuoteImageSubcomponentBuilder();
            }
          };
      this.favoriteQuotesBuilder =
          new m.a.a<fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder get() {
              return new FavoriteQuotesSubcomponentBuilder();
            }
          };
      this.imagePagerItemBuilder =
          new m.a.a<fr.melrolia.di2.ImagePagerItemMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.ImagePagerItemMembersInjector.Builder get() {
              return new ImagePagerItemSubcomponentBuilder();
            }
          };
      this.randomQuoteBuilder =
          new m.a.a<fr.melrolia.di.module.RandomQuoteSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.RandomQuoteSubcomponent.Builder get() {
              return new RandomQuoteSubcomponentBuilder();
            }
          };
      this.rateBuilder =
          new m.a.a<fr.melrolia.di.module.RateSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.RateSubcomponent.Builder get() {
              return new RateSubcomponentBuilder();
            }
          };
      this.settingsBuilder =
          new m.a.a<fr.melrolia.di.module.SettingsSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.SettingsSubcomponent.Builder get() {
              return new SettingsSubcomponentBuilder();
            }
          };
      this.tagsBuilder =
          new m.a.a<fr.melrolia.di.module.TagsSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.TagsSubcomponent.Builder get() {
              return new TagsSubcomponentBuilder();
            }
          };
      this.singleQuoteBuilder =
          new m.a.a<fr.melrolia.di.module.SingleQuoteSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.SingleQuoteSubcomponent.Builder get() {
              return new SingleQuoteSubcomponentBuilder();
            }
          };
      this.imagePagerBuilder =
          new m.a.a<fr.melrolia.di2.ImagePagerMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.ImagePagerMembersInjector.Builder get() {
              return new ImagePagerSubcomponentBuilder();
            }
          };
      this.premiumBuilder =
          new m.a.a<fr.melrolia.di2.PremiumSubcomponent.Builder>() {
            @Override public fr.melrolia.di2.PremiumSubcomponent.Builder get() {
              return new PremiumFragmentSubcomponentBuilder();
            }
          };
      this.widgetActivityBuilder =
          new m.a.a<fr.melrolia.di2.WidgetActivitySubcomponent.Builder>() {
            @Override public fr.melrolia.di2.WidgetActivitySubcomponent.Builder get() {
              return new DialogSubcomponentBuilder();
            }
          };
      // The raw cast lets the MainActivity provider stand in as the Activity provider. It is
      // unchecked and holds only because MainActivity is an Activity.
      this.mainActivityProvider = j.c.e.a(instance);
      this.activityProvider =
          j.c.c.b((m.a.a) mainActivityProvider);
      // The outer remoteConfigProvider and settingsStore are already assigned here, because the
      // outer initialize runs to the end inside the component constructor.
      this.quoteShareHelperProvider =
          j.c.c.b(
              QuoteShareHelperFactory.create(
                  activityProvider, remoteConfigProvider, settingsStore));
      this.interstitialAdManagerProvider =
          j.c.c.b(
              InterstitialAdManagerFactory.create(
                  activityProvider, quoteSettingsProvider, remoteConfigProvider));
      this.mailHelperProvider =
          j.c.c.b(
              MailHelperFactory.create(activityProvider, appSettingsProvider));
    }

    /**
     * RemoteConfig is fetched directly from RemoteConfigFactory.provideRemoteConfig(appModule),
     * not through remoteConfigProvider. TopicSubscriptionManager and UpdateReminder are new
     * objects for each injection.
     */
    private MainActivity injectMainActivity(
        MainActivity instance) {
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      MainActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      MainActivityInjector.injectCustomView(instance, createAdManager());
      MainActivityInjector.injectRemoteConfig(
          instance, RemoteConfigFactory.provideRemoteConfig(appModule));
      MainActivityInjector.injectApiService(
          instance, j.c.c.a(quoteShareHelperProvider));
      MainActivityInjector.injectPlatformHelper(instance, settingsStore.get());
      MainActivityInjector.injectRepository(instance, quoteSettingsProvider.get());
      MainActivityInjector.injectPreferences(instance, provideNotifier());
      MainActivityInjector.injectBillingManager(instance, billingManagerProvider.get());
      return instance;
    }

    // Maps the activities, the service and this activity's fragments to their injector factories.
    private Map<Class<?>, m.a.a<j.b.b.a<?>>>
        createFragmentInjectorMap() {
      // 21 matches the 21 c(...) calls below: the six outer entries plus fifteen fragments and
      // dialogs. Keep the two in step when an entry is added or removed.
      j.c.f injectorMapBuilder = j.c.f.b(21);
      injectorMapBuilder.c(MainActivity.class, mainActivitySubcomponentFactory);
      injectorMapBuilder.c(AuthorQuotesActivity.class, authorQuotesSubcomponentFactory);
      injectorMapBuilder.c(BookQuotesActivity.class, bookQuotesSubcomponentFactory);
      injectorMapBuilder.c(SplashActivity.class, splashSubcomponentFactory);
      injectorMapBuilder.c(TagQuotesActivity.class, tagQuotesSubcomponentFactory);
      injectorMapBuilder.c(NotifFirebaseMessagingService.class, notifServiceInjectorFactory);
      injectorMapBuilder.c(AllImagesFragment.class, allImagesBuilder);
      injectorMapBuilder.c(AllQuotesFragment.class, allQuotesBuilder);
      injectorMapBuilder.c(AuthorsFragment.class, authorsBuilder);
      injectorMapBuilder.c(BooksFragment.class, booksBuilder);
      injectorMapBuilder.c(DailyQuoteImageFragment.class, dailyQuoteImageBuilder);
      injectorMapBuilder.c(FavoriteQuotesFragment.class, favoriteQuotesBuilder);
      injectorMapBuilder.c(ImageDetailFragment.class, imagePagerItemBuilder);
      injectorMapBuilder.c(RandomQuoteFragment.class, randomQuoteBuilder);
      injectorMapBuilder.c(RateFragment.class, rateBuilder);
      injectorMapBuilder.c(SettingsFragment.class, settingsBuilder);
      injectorMapBuilder.c(TagsFragment.class, tagsBuilder);
      injectorMapBuilder.c(SingleQuoteFragment.class, singleQuoteBuilder);
      injectorMapBuilder.c(ImagePagerFragment.class, imagePagerBuilder);
      injectorMapBuilder.c(PremiumFragment.class, premiumBuilder);
      injectorMapBuilder.c(PremiumStartupDialog.class, widgetActivityBuilder);
      return injectorMapBuilder.a();
    }

    /**
     * Builds a new TopicSubscriptionManager on every call. MainActivity and SettingsFragment
     * therefore get separate instances over the same quoteSettingsProvider and application
     * Context.
     */
    private TopicSubscriptionManager provideNotifier() {
      return new TopicSubscriptionManager(quoteSettingsProvider.get(), provideContext());
    }

    /**
     * One new UpdateReminder per MainActivity injection. It is bound to this subcomponent's
     * activity.
     */
    private UpdateReminder
        createAdManager() {
      return new UpdateReminder(activityProvider.get());
    }

    @Override
    public void a(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Fragment builders. Each a(...) creates a new impl for the given fragment. The impls reach
     * this MainSubcomponentImpl's providers through the inner-class link.
     */
    private final class AllImagesSubcomponentBuilder
        implements fr.melrolia.di.module.AllImagesSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.AllImagesSubcomponent a(AllImagesFragment instance) {
        j.c.h_2.b(instance);
        return new AllImagesSubcomponentImpl(instance);
      }
    }

    private final class AllQuotesSubcomponentBuilder
        implements fr.melrolia.di.module.AllQuotesSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.AllQuotesSubcomponent a(AllQuotesFragment instance) {
        j.c.h_2.b(instance);
        return new AllQuotesSubcomponentImpl(instance);
      }
    }

    private final class AuthorsSubcomponentBuilder
        implements fr.melrolia.di.module.AuthorsSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.AuthorsSubcomponent a(AuthorsFragment instance) {
        j.c.h_2.b(instance);
        return new AuthorsSubcomponentImpl(instance);
      }
    }

    private final class BooksSubcomponentBuilder implements fr.melrolia.di.module.BooksSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.BooksSubcomponent a(BooksFragment instance) {
        j.c.h_2.b(instance);
        return new BooksSubcomponentImpl(instance);
      }
    }

    private final class DailyQuoteImageSubcomponentBuilder
        implements fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.DailyQuoteImageMembersInjector a(DailyQuoteImageFragment instance) {
        j.c.h_2.b(instance);
        return new DailyQuoteImageSubcomponent(instance);
      }
    }

    private final class FavoriteQuotesSubcomponentBuilder
        implements fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.FavoriteQuotesMembersInjector a(FavoriteQuotesFragment instance) {
        j.c.h_2.b(instance);
        return new FavoriteQuotesSubcomponent(instance);
      }
    }

    private final class ImagePagerItemSubcomponentBuilder
        implements fr.melrolia.di2.ImagePagerItemMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.ImagePagerItemMembersInjector a(ImageDetailFragment instance) {
        j.c.h_2.b(instance);
        return new ImagePagerItemSubcomponent(instance);
      }
    }

    private final class RandomQuoteSubcomponentBuilder
        implements fr.melrolia.di.module.RandomQuoteSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.RandomQuoteSubcomponent a(RandomQuoteFragment instance) {
        j.c.h_2.b(instance);
        return new RandomQuoteSubcomponentImpl(instance);
      }
    }

    private final class RateSubcomponentBuilder implements fr.melrolia.di.module.RateSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.RateSubcomponent a(RateFragment instance) {
        j.c.h_2.b(instance);
        return new RateSubcomponentImpl(instance);
      }
    }

    private final class SettingsSubcomponentBuilder
        implements fr.melrolia.di.module.SettingsSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.SettingsSubcomponent a(SettingsFragment instance) {
        j.c.h_2.b(instance);
        return new SettingsSubcomponentImpl(instance);
      }
    }

    private final class TagsSubcomponentBuilder implements fr.melrolia.di.module.TagsSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.TagsSubcomponent a(TagsFragment instance) {
        j.c.h_2.b(instance);
        return new TagsSubcomponentImpl(instance);
      }
    }

    private final class SingleQuoteSubcomponentBuilder
        implements fr.melrolia.di.module.SingleQuoteSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.SingleQuoteSubcomponent a(SingleQuoteFragment instance) {
        j.c.h_2.b(instance);
        return new SingleQuoteSubcomponentImpl(instance);
      }
    }

    private final class ImagePagerSubcomponentBuilder
        implements fr.melrolia.di2.ImagePagerMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.ImagePagerMembersInjector a(ImagePagerFragment instance) {
        j.c.h_2.b(instance);
        return new ImagePagerSubcomponent(instance);
      }
    }

    private final class PremiumFragmentSubcomponentBuilder
        implements fr.melrolia.di2.PremiumSubcomponent.Builder {
      @Override
      public fr.melrolia.di2.PremiumSubcomponent a(PremiumFragment instance) {
        j.c.h_2.b(instance);
        return new PremiumFragmentSubcomponent(instance);
      }
    }

    private final class DialogSubcomponentBuilder
        implements fr.melrolia.di2.WidgetActivitySubcomponent.Builder {
      @Override
      public fr.melrolia.di2.WidgetActivitySubcomponent a(PremiumStartupDialog instance) {
        j.c.h_2.b(instance);
        return new DialogSubcomponent(instance);
      }
    }

    private final class AllImagesSubcomponentImpl
        implements fr.melrolia.di.module.AllImagesSubcomponent {
      /**
       * A new AllImagesPresenter for each injection. It is built from the app-wide
       * apiServiceProvider and quoteImageStoreProvider.
       */
      private AllImagesPresenter
          createAllImagesViewModel() {
        return new AllImagesPresenter(
            apiServiceProvider.get(), quoteImageStoreProvider.get());
      }

      private AllImagesFragment injectAllImagesFragment(AllImagesFragment instance) {
        AllImagesFragmentInjector.injectImageLoader(
            instance, settingsStore.get());
        AllImagesFragmentInjector.injectPlatformService(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        AllImagesFragmentInjector.injectViewModel(instance, createAllImagesViewModel());
        AllImagesFragmentInjector.injectAdapterFactory(
            instance, new AdapterFactory());
        return instance;
      }

      /**
       * The fragment is not stored. a(...) receives it again and performs the injection.
       */
      private AllImagesSubcomponentImpl(AllImagesFragment instance) {
      }

      @Override
      public void a(AllImagesFragment allImagesFragment) {
        injectAllImagesFragment(allImagesFragment);
      }
    }

    private final class AllQuotesSubcomponentImpl implements fr.melrolia.di.module.AllQuotesSubcomponent {
      private AllQuotesFragment injectAllQuotesFragment(AllQuotesFragment instance) {
        AllQuotesFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        AllQuotesFragmentInjector.injectImageLoader(
            instance, settingsStore.get());
        AllQuotesFragmentInjector.injectQuotesProvider(
            instance, j.c.c.a(quoteShareHelperProvider));
        return instance;
      }

      private AllQuotesSubcomponentImpl(AllQuotesFragment instance) {
      }

      @Override
      public void a(AllQuotesFragment allQuotesFragment) {
        injectAllQuotesFragment(allQuotesFragment);
      }
    }

    private final class AuthorsSubcomponentImpl implements fr.melrolia.di.module.AuthorsSubcomponent {
      private AuthorsFragment injectAuthorsFragment(
          AuthorsFragment instance) {
        AuthorsFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        AuthorsFragmentInjector.injectImageLoader(
            instance, settingsStore.get());
        return instance;
      }

      private AuthorsSubcomponentImpl(AuthorsFragment instance) {
      }

      @Override
      public void a(AuthorsFragment authorsFragment) {
        injectAuthorsFragment(authorsFragment);
      }
    }

    private final class BooksSubcomponentImpl implements fr.melrolia.di.module.BooksSubcomponent {
      private BooksFragment injectBooksFragment(BooksFragment instance) {
        BooksFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BooksFragmentInjector.injectImageLoader(
            instance, settingsStore.get());
        return instance;
      }

      private BooksSubcomponentImpl(BooksFragment instance) {
      }

      @Override
      public void a(BooksFragment booksFragment) {
        injectBooksFragment(booksFragment);
      }
    }

    private final class DailyQuoteImageSubcomponent
        implements fr.melrolia.di2.DailyQuoteImageMembersInjector {
      /**
       * A new DailyQuotePresenter for each injection. It shares this MainActivity's
       * QuoteShareHelper with the fragment's own quote source.
       */
      private DailyQuotePresenter
          createDailyQuoteImageViewModel() {
        return new DailyQuotePresenter(apiServiceProvider.get(),
                quoteImageStoreProvider.get(), (QuoteShareHelper) quoteShareHelperProvider.get());
      }

      private DailyQuoteImageFragment injectDailyQuoteImageFragment(DailyQuoteImageFragment instance) {
        DailyQuoteImageFragmentInjector.injectViewModelFactory(
            instance, createDailyQuoteImageViewModel());
        DailyQuoteImageFragmentInjector.injectQuoteSource(
            instance, (QuoteShareHelper) quoteShareHelperProvider.get());
        DailyQuoteImageFragmentInjector.injectImageLoader(
            instance, settingsStore.get());
        return instance;
      }

      private DailyQuoteImageSubcomponent(DailyQuoteImageFragment instance) {
      }

      @Override
      public void a(DailyQuoteImageFragment dailyQuoteImageFragment) {
        injectDailyQuoteImageFragment(dailyQuoteImageFragment);
      }
    }

    private final class FavoriteQuotesSubcomponent
        implements fr.melrolia.di2.FavoriteQuotesMembersInjector {
      private FavoriteQuotesFragment injectFavoriteQuotesFragment(
          FavoriteQuotesFragment instance) {
        FavoriteQuotesFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        FavoriteQuotesFragmentInjector.injectQuotesProvider(
            instance, j.c.c.a(quoteShareHelperProvider));
        FavoriteQuotesFragmentInjector.injectImageLoader(
            instance, settingsStore.get());
        return instance;
      }

      private FavoriteQuotesSubcomponent(FavoriteQuotesFragment instance) {
      }

      @Override
      public void a(FavoriteQuotesFragment favoriteQuotesFragment) {
        injectFavoriteQuotesFragment(favoriteQuotesFragment);
      }
    }

    private final class ImagePagerItemSubcomponent
        implements fr.melrolia.di2.ImagePagerItemMembersInjector {
      /**
       * Only the QuoteImageStore is injected here. There is no view-model factory and no tracker.
       */
      private ImageDetailFragment injectImagePagerItem(
          ImageDetailFragment instance) {
        ImagePagerHostInjector.injectQuoteRepository(
            instance, quoteImageStoreProvider.get());
        return instance;
      }

      private ImagePagerItemSubcomponent(ImageDetailFragment instance) {
      }

      @Override
      public void a(ImageDetailFragment imagePagerItem) {
        injectImagePagerItem(imagePagerItem);
      }
    }

    /**
     * InterstitialAdManager and QuoteShareHelper both come from the hosting MainActivity's
     * providers, so they are bound to that activity.
     */
    private final class RandomQuoteSubcomponentImpl
        implements fr.melrolia.di.module.RandomQuoteSubcomponent {
      private RandomQuoteFragment injectRandomQuoteFragment(RandomQuoteFragment instance) {
        RandomQuoteFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        RandomQuoteFragmentInjector.injectQuoteSource(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        RandomQuoteFragmentInjector.injectApiService(
            instance, quoteShareHelperProvider.get());
        RandomQuoteFragmentInjector.injectPlatformHelper(instance, settingsStore.get());
        return instance;
      }

      private RandomQuoteSubcomponentImpl(RandomQuoteFragment instance) {
      }

      @Override
      public void a(RandomQuoteFragment randomQuoteFragment) {
        injectRandomQuoteFragment(randomQuoteFragment);
      }
    }

    private final class RateSubcomponentImpl implements fr.melrolia.di.module.RateSubcomponent {
      private RateFragment injectRateFragment(RateFragment instance) {
        RateFragmentInjector.injectPlatformHelper(instance, settingsStore.get());
        RateFragmentInjector.injectRepository(
            instance, j.c.c.a(rateManager));
        RateFragmentInjector.injectPreferences(
            instance, j.c.c.a(mailHelperProvider));
        return instance;
      }

      private RateSubcomponentImpl(RateFragment instance) {
      }

      @Override
      public void a(RateFragment rateFragment) {
        injectRateFragment(rateFragment);
      }
    }

    private final class SettingsSubcomponentImpl
        implements fr.melrolia.di.module.SettingsSubcomponent {
      /**
       * The TopicSubscriptionManager is a fresh instance from provideNotifier, separate from the
       * one MainActivity received.
       */
      private SettingsFragment injectSettingsFragment(
          SettingsFragment instance) {
        SettingsFragmentInjector.injectPlatformHelper(instance, settingsStore.get());
        SettingsFragmentInjector.injectPreferences(
            instance, (MailHelper) mailHelperProvider.get());
        SettingsFragmentInjector.injectRemoteConfig(instance, provideNotifier());
        return instance;
      }

      private SettingsSubcomponentImpl(SettingsFragment instance) {
      }

      @Override
      public void a(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
      }
    }

    private final class TagsSubcomponentImpl implements fr.melrolia.di.module.TagsSubcomponent {
      private TagsFragment injectTagsFragment(TagsFragment instance) {
        TagsFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        TagsFragmentInjector.injectAdManager(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        TagsFragmentInjector.injectPlatformHelper(instance, settingsStore.get());
        return instance;
      }

      private TagsSubcomponentImpl(TagsFragment instance) {
      }

      @Override
      public void a(TagsFragment tagsFragment) {
        injectTagsFragment(tagsFragment);
      }
    }

    private final class SingleQuoteSubcomponentImpl
        implements fr.melrolia.di.module.SingleQuoteSubcomponent {
      private SingleQuoteFragment injectSingleQuoteFragment(
          SingleQuoteFragment instance) {
        SingleQuoteFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        SingleQuoteFragmentInjector.injectApiService(
            instance, j.c.c.a(quoteShareHelperProvider));
        SingleQuoteFragmentInjector.injectPlatformHelper(instance, settingsStore.get());
        SingleQuoteFragmentInjector.injectQuoteSource(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        return instance;
      }

      private SingleQuoteSubcomponentImpl(SingleQuoteFragment instance) {
      }

      @Override
      public void a(SingleQuoteFragment singleQuoteFragment) {
        injectSingleQuoteFragment(singleQuoteFragment);
      }
    }

    private final class ImagePagerSubcomponent
        implements fr.melrolia.di2.ImagePagerMembersInjector {
      private ImagePagerFragment injectImagePagerFragment(
          ImagePagerFragment instance) {
        ImagePagerFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        ImagePagerFragmentInjector.injectQuoteRepository(
            instance, quoteImageStoreProvider.get());
        ImagePagerFragmentInjector.injectPlatformHelper(instance, settingsStore.get());
        ImagePagerFragmentInjector.injectApiService(
            instance, (QuoteShareHelper) quoteShareHelperProvider.get());
        return instance;
      }

      private ImagePagerSubcomponent(ImagePagerFragment instance) {
      }

      @Override
      public void a(ImagePagerFragment imagePagerFragment) {
        injectImagePagerFragment(imagePagerFragment);
      }
    }

    private final class PremiumFragmentSubcomponent
        implements fr.melrolia.di2.PremiumSubcomponent {
      private PremiumFragment injectPremiumFragment(PremiumFragment instance) {
        PremiumFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        PremiumFragmentInjector.injectPlatformHelper(instance, settingsStore.get());
        PremiumFragmentInjector.injectBillingManager(instance, billingManagerProvider.get());

        return instance;
      }

      private PremiumFragmentSubcomponent(PremiumFragment instance) {
      }

      @Override
      public void a(PremiumFragment premiumFragment) {
        injectPremiumFragment(premiumFragment);
      }
    }

    private final class DialogSubcomponent
        implements fr.melrolia.di2.WidgetActivitySubcomponent {
      /**
       * The dialog receives the same billingManagerProvider instance as PremiumFragment and
       * MainActivity, plus this MainActivity's InterstitialAdManager.
       */
      private PremiumStartupDialog injectDialog(PremiumStartupDialog instance) {
        PlatformInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        PlatformInjector.injectBillingManager(instance, billingManagerProvider.get());
        PlatformInjector.injectPreferences(instance, quoteSettingsProvider.get());
        PlatformInjector.injectPlatformService(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        return instance;
      }

      private DialogSubcomponent(PremiumStartupDialog instance) {
      }

      @Override
      public void a(PremiumStartupDialog premiumStartupDialog) {
        injectDialog(premiumStartupDialog);
      }
    }
  }

  /**
   * Scope for one AuthorQuotesActivity. It repeats MainSubcomponentImpl's QuoteShareHelper wiring
   * against this activity, so share helpers are never shared across activities. It also adds a
   * CustomTabLauncher bound to the activity.
   */
  private final class AuthorQuotesSubcomponentImpl
      implements fr.melrolia.di.module.AuthorQuotesSubcomponent {
    private m.a.a<AuthorQuotesActivity>
        authorQuotesActivityProvider;

    private m.a.a<Activity> activityProvider;

    private m.a.a<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    private m.a.a<CustomTabLauncher> customTabLauncherProvider;

    private AuthorQuotesSubcomponentImpl(AuthorQuotesActivity instance) {
      initialize(instance);
    }

    /**
     * activityProvider must be assigned before the two factories below, which receive it as an
     * argument at create time.
     */
    private void initialize(final AuthorQuotesActivity instance) {
      this.authorQuotesActivityProvider = j.c.e.a(instance);
      this.activityProvider =
          j.c.c.b((m.a.a) authorQuotesActivityProvider);
      this.quoteShareHelperProvider =
          j.c.c.b(QuoteShareHelperFactory.create(
               activityProvider, remoteConfigProvider, settingsStore));
      this.customTabLauncherProvider =
          j.c.c.b(
              CustomTabLauncherFactory.create(
                  activityProvider, settingsStore));
    }

    /**
     * injectProvider receives the outer six-entry map, not a fragment map. This activity has no
     * fragment builders of its own.
     */
    private AuthorQuotesActivity injectAuthorQuotesActivity(AuthorQuotesActivity instance) {
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      AuthorQuotesActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      AuthorQuotesActivityInjector.injectQuotesProvider(
          instance, j.c.c.a(quoteShareHelperProvider));
      AuthorQuotesActivityInjector.injectImageLoader(
          instance, customTabLauncherProvider.get());
      AuthorQuotesActivityInjector.injectImageSource(instance, settingsStore.get());
      return instance;
    }

    @Override
    public void a(AuthorQuotesActivity activity) {
      injectAuthorQuotesActivity(activity);
    }
  }

  /**
   * Scope for one BookQuotesActivity, wired the same way as AuthorQuotesSubcomponentImpl.
   */
  private final class BookQuotesSubcomponentImpl
      implements fr.melrolia.di.module.BookQuotesSubcomponent {
    private m.a.a<BookQuotesActivity>
        bookQuotesActivityProvider;

    private m.a.a<Activity> activityProvider;

    private m.a.a<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    private m.a.a<CustomTabLauncher> customTabLauncherProvider;

    private BookQuotesSubcomponentImpl(BookQuotesActivity instance) {
      initialize(instance);
    }

    private void initialize(final BookQuotesActivity instance) {
      this.bookQuotesActivityProvider = j.c.e.a(instance);
      this.activityProvider =
          j.c.c.b((m.a.a) bookQuotesActivityProvider);
      this.quoteShareHelperProvider =
          j.c.c.b(QuoteShareHelperFactory.create(
               activityProvider, remoteConfigProvider, settingsStore));
      this.customTabLauncherProvider =
          j.c.c.b(
              CustomTabLauncherFactory.create(
                  activityProvider, settingsStore));
    }

    private BookQuotesActivity injectBookQuotesActivity(BookQuotesActivity instance) {
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      BookQuotesActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      BookQuotesActivityInjector.injectQuotesProvider(
          instance, j.c.c.a(quoteShareHelperProvider));
      BookQuotesActivityInjector.injectImageLoader(
          instance, customTabLauncherProvider.get());
      BookQuotesActivityInjector.injectImageSource(instance, settingsStore.get());
      return instance;
    }

    @Override
    public void a(BookQuotesActivity activity) {
      injectBookQuotesActivity(activity);
    }
  }

  /**
   * Scope for one SplashActivity. Only a MailHelper is bound to the activity. Everything else
   * comes from the outer component.
   */
  private final class SplashSubcomponentImpl implements fr.melrolia.di.module.SplashSubcomponent {
    private m.a.a<SplashActivity>
        splashActivityProvider;

    private m.a.a<Activity> activityProvider;

    private m.a.a<MailHelper> mailHelperProvider;

    private SplashSubcomponentImpl(SplashActivity instance) {
      initialize(instance);
    }

    /**
     * activityProvider must be assigned before MailHelperFactory.create receives it.
     */
    private void initialize(final SplashActivity instance) {
      this.splashActivityProvider = j.c.e.a(instance);
      this.activityProvider =
          j.c.c.b((m.a.a) splashActivityProvider);
      this.mailHelperProvider =
          j.c.c.b(
              MailHelperFactory.create(
                  activityProvider, appSettingsProvider));
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      SplashActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      SplashActivityInjector.injectPlatformHelper(instance, settingsStore.get());
      SplashActivityInjector.injectPreferences(
          instance, j.c.c.a(mailHelperProvider));
      return instance;
    }

    @Override
    public void a(SplashActivity activity) {
      injectSplashActivity(activity);
    }
  }

  /**
   * Scope for one TagQuotesActivity. Only a QuoteShareHelper is bound to the activity.
   */
  private final class TagQuotesSubcomponentImpl implements fr.melrolia.di.module.TagQuotesSubcomponent {
    private m.a.a<TagQuotesActivity>
        tagQuotesActivityProvider;

    private m.a.a<Activity> activityProvider;

    private m.a.a<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    private TagQuotesSubcomponentImpl(TagQuotesActivity instance) {
      initialize(instance);
    }

    private void initialize(final TagQuotesActivity instance) {
      this.tagQuotesActivityProvider = j.c.e.a(instance);
      this.activityProvider =
          j.c.c.b((m.a.a) tagQuotesActivityProvider);
      this.quoteShareHelperProvider =
          j.c.c.b(QuoteShareHelperFactory.create(
               activityProvider, remoteConfigProvider, settingsStore));
    }

    private TagQuotesActivity injectTagQuotesActivity(TagQuotesActivity instance) {
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      TagQuotesActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      TagQuotesActivityInjector.injectQuotesProvider(
          instance, j.c.c.a(quoteShareHelperProvider));
      TagQuotesActivityInjector.injectPlatformHelper(instance, settingsStore.get());
      return instance;
    }

    @Override
    public void a(TagQuotesActivity activity) {
      injectTagQuotesActivity(activity);
    }
  }

  /**
   * The messaging service has no activity, so it gets only app-level providers: the preference
   * store and the QuoteImageStore.
   */
  private final class NotifServiceMembersInjector
      implements fr.melrolia.di2.NotifMessagingSubcomponent {
    private NotifFirebaseMessagingService injectNotifService(
        NotifFirebaseMessagingService instance) {
      NotifServiceInjector.injectPrefs(instance, quoteSettingsProvider.get());
      NotifServiceInjector.injectDataCache(
          instance, quoteImageStoreProvider.get());
      return instance;
    }

    private NotifServiceMembersInjector(
        NotifFirebaseMessagingService instance) {
    }

    @Override
    public void a(NotifFirebaseMessagingService notifFirebaseMessagingService) {
      injectNotifService(notifFirebaseMessagingService);
    }
  }

  /**
   * The application must be set before build(). build() passes it straight into the component
   * constructor.
   */
  private static final class AppComponentBuilder implements AppComponent.ComponentBuilder {
    private Application application;

    @Override
    public AppComponent build() {
      j.c.h_2.a(application, Application.class);
      // Each build() creates new AppModule and NetworkModule instances. Two components built from
      // one builder share only the Application.
      return new AppComponent2(new AppModule(), new NetworkModule(), application);
    }

    @Override
    public AppComponent.ComponentBuilder application(Application application) {
      this.setApplication(application);
      return this;
    }

    /**
     * Overwrites any earlier value. The last application set before build() is the one used.
     */
    public AppComponentBuilder setApplication(Application application) {
      j.c.h_2.b(application);
      this.application = application;
      return this;
    }
  }

  /**
   * Reads appModule and appInstance, so it depends on the constructor having assigned both.
   */
  private Context provideContext() {
    return ContextFactory.provideContext(appModule, appInstance);
  }

  /**
   * Returns a QuoteDao through AuthorDaoFactory.provideAuthorDao. That is the same factory class
   * that fills tagDaoProvider.
   */
  private QuoteDao provideTagDao() {
    return AuthorDaoFactory.provideAuthorDao(appModule, appDatabaseProvider.get());
  }

  /**
   * Returns an AuthorDao through CacheDaoFactory, the same factory class that fills
   * authorDaoProvider.
   */
  private AuthorDao provideAuthorDao() {
    return CacheDaoFactory.provideCacheDao(appModule, appDatabaseProvider.get());
  }

  public static AppComponent.ComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * The top-level map holds activities and the service only. Fragments appear only in
   * MainSubcomponentImpl's map.
   */
  private j.b.c<Object> injectorMap() {
    return j.b.d.a(createInjectorMap(), Collections.emptyMap());
  }

  // Maps the activities and the messaging service to their injector factories.
  private Map<Class<?>, m.a.a<j.b.b.a<?>>>
      createInjectorMap() {
    // 6 matches the six c(...) calls below. The same six entries are repeated at the top of
    // MainSubcomponentImpl's map and must be kept in step with it.
    j.c.f injectorMapBuilder = j.c.f.b(6);
    injectorMapBuilder.c(MainActivity.class, mainActivitySubcomponentFactory);
    injectorMapBuilder.c(AuthorQuotesActivity.class, authorQuotesSubcomponentFactory);
    injectorMapBuilder.c(BookQuotesActivity.class, bookQuotesSubcomponentFactory);
    injectorMapBuilder.c(SplashActivity.class, splashSubcomponentFactory);
    injectorMapBuilder.c(TagQuotesActivity.class, tagQuotesSubcomponentFactory);
    injectorMapBuilder.c(NotifFirebaseMessagingService.class, notifServiceInjectorFactory);
    return injectorMapBuilder.a();
  }

  /**
   * Each factory create(...) receives the provider fields as they stand at that moment. A field
   * must therefore be assigned above every line that passes it on. Moving a line below its first
   * use passes null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final Application applicationParam) {
    this.mainActivitySubcomponentFactory = new m.a.a<fr.melrolia.di.module.MainSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.MainSubcomponent.Builder get() {
        return new MainSubcomponentBuilder();
      }
    };
    this.authorQuotesSubcomponentFactory = new m.a.a<fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder get() {
        return new AuthorQuotesSubcomponentBuilder();
      }
    };
    this.bookQuotesSubcomponentFactory = new m.a.a<fr.melrolia.di.module.BookQuotesSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.BookQuotesSubcomponent.Builder get() {
        return new BookQuotesSubcomponentBuilder();
      }
    };
    this.splashSubcomponentFactory = new m.a.a<fr.melrolia.di.module.SplashSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.SplashSubcomponent.Builder get() {
        return new SplashSubcomponentBuilder();
      }
    };
    this.tagQuotesSubcomponentFactory = new m.a.a<fr.melrolia.di.module.TagQuotesSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.TagQuotesSubcomponent.Builder get() {
        return new TagQuotesSubcomponentBuilder();
      }
    };
    this.notifServiceInjectorFactory = new m.a.a<fr.melrolia.di2.NotifMessagingSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di2.NotifMessagingSubcomponent.Builder get() {
        return new NotifServiceInjectorFactory();
      }
    };
    // Everything that needs a Context depends on applicationProvider through contextProvider, so
    // both must come first.
    this.applicationProvider = j.c.e.a(applicationParam);
    this.contextProvider =
        ContextFactory.create(appModuleParam, applicationProvider);
    // Chain of dependencies: sharedPreferencesProvider, then quoteSettingsProvider, then
    // appSettingsProvider. Each step takes the one above it.
    this.sharedPreferencesProvider =
        j.c.c.b(SharedPreferencesFactory.create(appModuleParam, contextProvider));
    this.quoteSettingsProvider =
        j.c.c.b(PreferenceStoreFactory.create(appModuleParam, sharedPreferencesProvider));
    this.appSettingsProvider =
        j.c.i_2.a(LocalStoreFactory.create(quoteSettingsProvider));
    // Must precede the six DAO providers and ServiceFactory, which all take appDatabaseProvider.
    this.appDatabaseProvider =
        j.c.c.b(AppDatabaseFactory.create(appModuleParam, contextProvider));
    this.networkStateProvider =
        j.c.c.b(AnalyticsFactory.create(appModuleParam));
    this.serializerProvider =
        j.c.i_2.a(HttpClientFactory.create(networkModuleParam));
    // Network chain in order: notificationHelperProvider, then httpClientProvider, then
    // retrofitProvider (which also takes serializerProvider), then apiServiceProvider.
    this.notificationHelperProvider =
        j.c.c.b(NetworkMonitorFactory.create(contextProvider));
    this.httpClientProvider =
        j.c.c.b(
            HttpConfigFactory.create(
                networkModuleParam,
                notificationHelperProvider));
    this.retrofitProvider =
        j.c.c.b(
            RetrofitFactory.create(
                networkModuleParam, serializerProvider, httpClientProvider));
    this.apiServiceProvider =
        j.c.c.b(ApiServiceFactory.create(networkModuleParam, retrofitProvider));
    this.apiRepositoryProvider = PagedFetcherFactory.create(apiServiceProvider);
    // DAO factory classes and the types they fill do not share names. ImageDaoFactory fills
    // TagDao, QuoteDaoFactory fills BookDao, CacheDaoFactory fills AuthorDao, AuthorDaoFactory
    // fills QuoteDao, FavoriteDaoFactory fills QuoteTagJoinDao, and TagDaoFactory fills
    // QuoteBookJoinDao.
    this.quoteDaoProvider =
        ImageDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.bookDaoProvider =
        QuoteDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.authorDaoProvider =
        CacheDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.tagDaoProvider =
        AuthorDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.dailyImageDaoProvider =
        FavoriteDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.imageDao =
        TagDaoFactory.create(appModuleParam, appDatabaseProvider);
    // Takes the paged fetcher, preferences, schedulers and all six DAO providers, so it must
    // follow every one of them.
    this.quoteRepository =
        RepositoryFactory.create(
            apiRepositoryProvider,
            quoteSettingsProvider,
            networkStateProvider,
            quoteDaoProvider,
            bookDaoProvider,
            authorDaoProvider,
            tagDaoProvider,
            dailyImageDaoProvider,
            imageDao);
    this.mainViewModel =
        MainViewModelFactory.create(
            quoteSettingsProvider, networkStateProvider, quoteRepository);
    // ServiceFactory also takes serializerProvider and appDatabaseProvider itself, alongside the
    // six DAOs and preferences.
    this.readerRepository =
        ServiceFactory.create(
            contextProvider,
            serializerProvider,
            appDatabaseProvider,
            authorDaoProvider,
            bookDaoProvider,
            quoteDaoProvider,
            tagDaoProvider,
            imageDao,
            dailyImageDaoProvider,
            quoteSettingsProvider);
    this.splashViewModel =
        SplashViewModelFactory.create(readerRepository, networkStateProvider);
    // Assigned here so that rateManager, on the next statement, receives it. The view-model
    // factories above this line do not use it.
    this.settingsStore =
        j.c.c.b(AnalyticsTrackerFactory.create(contextProvider));
    this.rateManager =
        PrefsStoreFactory.create(sharedPreferencesProvider, settingsStore);
    this.allQuotesViewModel =
        AllQuotesViewModelFactory.create(
            tagDaoProvider, networkStateProvider, rateManager);
    this.authorQuotesViewModel =
        AuthorQuotesViewModelFactory.create(
            authorDaoProvider, tagDaoProvider, networkStateProvider);
    this.authorsViewModel =
        AuthorsViewModelFactory.create(authorDaoProvider, networkStateProvider);
    this.bookQuotesViewModel =
        BookQuotesViewModelFactory.create(
            bookDaoProvider, tagDaoProvider, networkStateProvider);
    this.booksViewModel =
        BooksViewModelFactory.create(bookDaoProvider, networkStateProvider);
    this.favoriteQuotesViewModel =
        FavoriteQuotesViewModelFactory.create(tagDaoProvider, networkStateProvider);
    this.randomQuoteViewModel =
        RandomQuoteViewModelFactory.create(
            tagDaoProvider, authorDaoProvider, networkStateProvider);
    this.tagQuotesViewModel =
        TagQuotesViewModelFactory.create(
            quoteDaoProvider, tagDaoProvider, networkStateProvider);
    this.tagsViewModel =
        TagsViewModelFactory.create(quoteDaoProvider, networkStateProvider);
    this.singleQuoteViewModel =
        SingleQuoteViewModelFactory.create(
            tagDaoProvider, authorDaoProvider, networkStateProvider);
    // Must precede imagePagerViewModel, which takes it. The fragments, the notification service
    // and the presenters also read it.
    this.quoteImageStoreProvider =
        j.c.c.b(ConfigFactory.getInstance());
    this.imagePagerViewModel =
        ImagePagerViewModelFactory.create(
            networkStateProvider, apiServiceProvider, quoteImageStoreProvider);
    // Must precede premiumViewModel. MainActivity, PremiumFragment and PremiumStartupDialog read
    // it as well.
    this.billingManagerProvider =
        j.c.c.b(BillingManagerFactory.create(applicationProvider));
    this.premiumViewModel =
        PremiumViewModelFactory.create(billingManagerProvider);
    // 14 matches the fourteen c(...) calls below, one per view-model provider assigned above. A
    // view model missing from this list cannot be looked up through viewModelFactory.
    j.c.g_2.b viewModelMapBuilder = j.c.g_2.b(14);
    viewModelMapBuilder.c(fr.melrolia.ui.main.MainViewModel.class, mainViewModel);
    viewModelMapBuilder.c(SplashViewModel.class, splashViewModel);
    viewModelMapBuilder.c(fr.melrolia.ui.allquotes.AllQuotesViewModel.class, allQuotesViewModel);
    viewModelMapBuilder.c(
        fr.melrolia.ui.authorquotes.AuthorQuotesViewModel.class,
        authorQuotesViewModel);
    viewModelMapBuilder.c(fr.melrolia.ui.authors.AuthorsViewModel.class, authorsViewModel);
    viewModelMapBuilder.c(
        fr.melrolia.ui.bookquotes.BookQuotesViewModel.class,
        bookQuotesViewModel);
    viewModelMapBuilder.c(fr.melrolia.ui.books.BooksViewModel.class, booksViewModel);
    viewModelMapBuilder.c(
        fr.melrolia.ui.favoritequotes.FavoriteQuotesViewModel.class,
        favoriteQuotesViewModel);
    viewModelMapBuilder.c(
        fr.melrolia.ui.randomquote.RandomQuoteViewModel.class,
        randomQuoteViewModel);
    viewModelMapBuilder.c(fr.melrolia.ui.tagquotes.TagQuotesViewModel.class, tagQuotesViewModel);
    viewModelMapBuilder.c(fr.melrolia.ui.tags.TagsViewModel.class, tagsViewModel);
    viewModelMapBuilder.c(
        fr.melrolia.ui.singlequote.SingleQuoteViewModel.class,
        singleQuoteViewModel);
    viewModelMapBuilder.c(
        fr.melrolia.ui.imagepager.ImagePagerViewModel.class,
        imagePagerViewModel);
    viewModelMapBuilder.c(PremiumViewModel.class, premiumViewModel);
    this.viewModelFactories = viewModelMapBuilder.b();
    // Must follow viewModelFactories. Every activity and fragment that takes a view-model factory
    // receives this provider's get() result.
    this.viewModelFactory =
        j.c.c.b(ViewModelFactoryFactory.create(viewModelFactories));
    // Last because nothing in this method passes it on. The subcomponent initialize methods read
    // it later.
    this.remoteConfigProvider =
        RemoteConfigFactory.create(appModuleParam);
  }

  @Override
  public void inject(BaseApplication application) {
    injectBaseActivity(application);
  }

  /**
   * appModule and appInstance are assigned before initialize, because provideContext,
   * provideTagDao, provideAuthorDao and injectMainActivity read those fields. initialize itself
   * works only from its parameters.
   */
  private AppComponent2(AppModule appModuleParam, NetworkModule networkModuleParam,
      Application applicationParam) {
    this.appModule = appModuleParam;
    this.appInstance = applicationParam;
    initialize(appModuleParam, networkModuleParam, applicationParam);

  }

}
