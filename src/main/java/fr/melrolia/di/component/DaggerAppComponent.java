/*
 * Builds the app's dependency graph by hand: the constructor stores the module and the
 * Application, then initialize creates every provider in dependency order, and nothing more is
 * built until a get() runs. Double-checked and single-checked providers keep one instance for the
 * component, while bare factory providers build a new object on every get(). Activities and the
 * messaging service find their injectors in a class-keyed map. Each activity's builder creates a
 * scope object holding providers tied to that one activity, and MainActivity's scope adds a second
 * map for its fragments and startup dialog.
 */
package fr.melrolia.di.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import fr.melrolia.ApplicationInjector;
import fr.melrolia.BaseApplication;
import fr.melrolia.base.ProviderFieldInjector;
import fr.melrolia.di.injectors.platform.PlatformInjector;
import fr.melrolia.di.injectors.platform.PremiumStartupDialog;
import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.datasource.QuoteImageStoreFactory;
import fr.melrolia.datasource.DataImporter;
import fr.melrolia.datasource.UserIdProviderFactory;
import fr.melrolia.datasource.QuoteImageStore;
import fr.melrolia.datasource.DataImporterFactory;
import fr.melrolia.datasource.UserIdProvider;
import fr.melrolia.repository.RateCardManagerFactory;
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
import fr.melrolia.di2.MoshiFactory;
import fr.melrolia.di2.OkHttpClientFactory;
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
import fr.melrolia.ui.all_images.adapter.ImagesAdapter;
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

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root injection graph for the app. Every provider field is created once per component, inside
 * initialize. The nested builder and impl classes are inner classes, so they read these fields
 * directly. Each activity subcomponent adds its own activity-bound providers on top of them.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Holds the QuoteBookJoinDao provider, filled from TagDaoFactory. RepositoryFactory and
   * DataImporterFactory both receive it.
   */
  private Provider<QuoteBookJoinDao> quoteBookJoinDaoProvider;

  /**
   * Not wrapped in a cache, so every get() builds a new SyncRepository around a new PagedFetcher,
   * though the preferences, schedulers and the fetcher's ApiService underneath are the component's
   * cached ones. mainViewModel is its only consumer, so each MainViewModel that gets created owns
   * a repository of its own.
   */
  private Provider<SyncRepository> syncRepositoryProvider;

  /**
   * Bare factory provider: each get() builds a new MainViewModel and, through
   * syncRepositoryProvider, a new repository. Screens never read this field directly; it reaches
   * them only as the MainViewModel entry of the view-model map.
   */
  private Provider<fr.melrolia.ui.main.MainViewModel> mainViewModel;

  /**
   * Uncached, and only splashViewModel reads it, so each SplashViewModel gets its own
   * DataImporter. The AppDb, Moshi and AppPrefs inside are still the shared cached ones, while
   * each DAO is requested again.
   */
  private Provider<DataImporter> dataImporterProvider;

  /**
   * Bare factory over the importer provider and the cached schedulers, registered under
   * SplashViewModel in the view-model map.
   */
  private Provider<SplashViewModel> splashViewModel;

  /**
   * Holds the AnalyticsTracker provider. Almost every activity and fragment injector below
   * receives its get() result.
   */
  private Provider<fr.melrolia.data.platform.AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Bare factory provider: each get() builds a new RateCardManager over the cached
   * SharedPreferences and tracker. allQuotesViewModel and RateFragment both consume it, so they
   * never hold the same manager object, though both read the same underlying preferences.
   */
  private Provider<RateCardManager> rateManager;

  /**
   * This and the view-model fields below are bare factory providers, so each get() builds a new
   * view model from the cached schedulers and the uncached DAO providers. All of them reach the
   * screens only through the fourteen-entry map.
   */
  private Provider<fr.melrolia.ui.allquotes.AllQuotesViewModel> allQuotesViewModel;

  private Provider<fr.melrolia.ui.authorquotes.AuthorQuotesViewModel> authorQuotesViewModel;

  private Provider<fr.melrolia.ui.authors.AuthorsViewModel> authorsViewModel;

  private Provider<fr.melrolia.ui.bookquotes.BookQuotesViewModel> bookQuotesViewModel;

  private Provider<fr.melrolia.ui.books.BooksViewModel> booksViewModel;

  private Provider<fr.melrolia.ui.favoritequotes.FavoriteQuotesViewModel>
      favoriteQuotesViewModel;

  private Provider<fr.melrolia.ui.randomquote.RandomQuoteViewModel> randomQuoteViewModel;

  private Provider<fr.melrolia.ui.tagquotes.TagQuotesViewModel> tagQuotesViewModel;

  private Provider<fr.melrolia.ui.tags.TagsViewModel> tagsViewModel;

  private Provider<fr.melrolia.ui.singlequote.SingleQuoteViewModel> singleQuoteViewModel;

  /**
   * Double-checked over the shared factory singleton, so the first get() creates the one
   * QuoteImageStore this component ever hands out, and later calls from any thread return that
   * object.
   */
  private Provider<QuoteImageStore> quoteImageStoreProvider;

  private Provider<fr.melrolia.ui.imagepager.ImagePagerViewModel> imagePagerViewModel;

  /**
   * Double-checked around BillingManagerFactory, so the first get() anywhere, whether from
   * premiumViewModel, MainActivity, PremiumFragment or the startup dialog, fixes the one
   * BillingManager for the whole component.
   */
  private Provider<BillingManager> billingManagerProvider;

  /**
   * Bare factory over the cached billing provider, so each PremiumViewModel is new but works on
   * the shared BillingManager.
   */
  private Provider<PremiumViewModel> premiumViewModel;

  /**
   * Assigned once, near the end of initialize. Its values are providers rather than view models,
   * so no view model exists until a lookup calls one of them.
   */
  private Provider
          <Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelFactories;

  /**
   * Double-checked, so every activity and fragment that receives a ViewModelFactory holds the very
   * same object, built on the first get() over viewModelFactories.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  /**
   * Assigned last in initialize. Only the subcomponent initialize methods pass it on, and they run
   * after the outer initialize has finished.
   */
  private Provider<FirebaseRemoteConfig> remoteConfigProvider;

  /**
   * Each get() returns a new MainSubcomponentBuilder. This field and the five builder providers
   * after it are the values of the outer six-entry map and the first six entries of MainActivity's
   * map.
   */
  private Provider<fr.melrolia.di.module.MainSubcomponent.Builder> mainActivitySubcomponentFactory;

  private Provider<fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder>
      authorQuotesSubcomponentFactory;

  private Provider<fr.melrolia.di.module.BookQuotesSubcomponent.Builder>
      bookQuotesSubcomponentFactory;

  private Provider<fr.melrolia.di.module.SplashSubcomponent.Builder> splashSubcomponentFactory;

  private Provider<fr.melrolia.di.module.TagQuotesSubcomponent.Builder>
      tagQuotesSubcomponentFactory;

  /**
   * The messaging service's builder provider; it is the only key in either map that is neither an
   * activity nor a MainActivity fragment or dialog.
   */
  private Provider<fr.melrolia.di2.NotifMessagingSubcomponent.Builder>
      notifServiceInjectorFactory;

  /**
   * The same AppModule object that initialize passes to every module-backed factory, so the direct
   * provide calls and the providers work from one module.
   */
  private final AppModule appModule;

  /**
   * Always returns the Application given to the builder; contextProvider and BillingManagerFactory
   * consume it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Not wrapped in a cache, so each get() runs ContextFactory's get() again with the same module
   * and Application. The preferences, database, network monitor, tracker and data importer are all
   * built from it.
   */
  private Provider<Context> contextProvider;

  /**
   * Double-checked. The preference store is built on it and RateCardManagerFactory reads it
   * directly, so both see one SharedPreferences object.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Double-checked AppPrefs: the repository, importer, MainViewModel, UserIdProvider, each
   * InterstitialAdManager, MainActivity, the startup dialog, the messaging service and every
   * TopicSubscriptionManager share this one object.
   */
  private Provider<fr.melrolia.datasource.AppPrefs> quoteSettingsProvider;

  /**
   * Single-checked: once a get() has returned, later calls return that same UserIdProvider.
   * BaseApplication and every MailHelper receive it.
   */
  private Provider<UserIdProvider> appSettingsProvider;

  /**
   * Double-checked, so one AppDb object backs all six DAO providers, the data importer and the
   * widget's two direct DAO calls.
   */
  private Provider<AppDb> appDatabaseProvider;

  /**
   * Holds the AppRxSchedulers provider. Most view-model factories and the widget receive it.
   */
  private Provider<fr.melrolia.rx.AppRxSchedulers> schedulersProvider;

  /**
   * Single-checked Moshi, read by retrofitProvider and the data importer, so both use one parser
   * after the first get().
   */
  private Provider<Moshi> serializerProvider;

  /**
   * Double-checked; httpClientProvider is its only consumer, so the cached OkHttpClient holds
   * exactly this monitor.
   */
  private Provider<NetworkMonitor> networkMonitorProvider;

  private Provider<OkHttpClient> httpClientProvider;

  /**
   * Double-checked; built from the cached client and Moshi, and read only by apiServiceProvider.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Double-checked ApiService shared by every PagedFetcher, the AllImages and DailyQuote
   * presenters, and imagePagerViewModel.
   */
  private Provider<ApiService> apiServiceProvider;

  /**
   * Bare factory, so each get() wraps the one cached ApiService in a new PagedFetcher;
   * syncRepositoryProvider is its consumer.
   */
  private Provider<PagedFetcher> pagedFetcherProvider;

  /**
   * Holds the TagDao provider, filled from ImageDaoFactory.
   */
  private Provider<TagDao> tagDaoProvider;

  /**
   * Like the other DAO providers, this one is not cached: every get() runs its factory again
   * against the one cached AppDb.
   */
  private Provider<BookDao> bookDaoProvider;

  private Provider<AuthorDao> authorDaoProvider;

  /**
   * Holds the QuoteDao provider, filled from AuthorDaoFactory. provideQuoteDao returns the same type
   * through AuthorDaoFactory.provideAuthorDao.
   */
  private Provider<fr.melrolia.db.QuoteDao> quoteDaoProvider;

  private Provider<QuoteTagJoinDao> quoteTagJoinDaoProvider;

  /**
   * Only provideContext reads it; every provider that needs the Application goes through
   * applicationProvider, which wraps this same object.
   */
  private final Application appInstance;

  /**
   * Hands the application the top-level injector map and the UserIdProvider. The map is rebuilt by
   * injectorMap() on each call, so nothing here is cached between calls.
   */
  private BaseApplication injectBaseActivity(BaseApplication instance) {
    // The map is built from the six outer builder providers, which initialize has already
    // assigned, so the application receives a complete map.
    ApplicationInjector.injectDispatchingActivityInjector(instance, injectorMap());
    // If no get() has happened yet, this one creates the UserIdProvider, which in turn brings the
    // cached AppPrefs and SharedPreferences into existence.
    ApplicationInjector.injectAppDependencies(
        instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The body is empty, so this call leaves the banner view's fields as they were.
   */
  @Override
  public void inject(AdBannerView adBannerView) {
  }

  @Override
  public void inject(RandomQuoteWidgetProvider randomQuoteWidgetProvider) {
    // The widget is neither an activity nor a fragment, so it has no entry in the injector maps;
    // this method is the way its fields get filled.
    injectWidget(randomQuoteWidgetProvider);
  }

  /**
   * Each create(...) returns a new impl tied to the one activity passed in. Two activities never share
   * the activity-bound providers created in the impl's initialize.
   */
  private final class MainSubcomponentBuilder
      implements fr.melrolia.di.module.MainSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.MainSubcomponent create(MainActivity instance) {
      // A null activity throws a NullPointerException here, before any provider of the new scope
      // is built. Trace for a MainActivity: the application's injector finds
      // mainActivitySubcomponentFactory under MainActivity.class, its get() returns a new builder,
      // create(activity) runs the scope's initialize, and inject(activity) then fills the
      // activity's fields.
      Preconditions.checkNotNull(instance);
      return new MainSubcomponentImpl(instance);
    }
  }

  private final class AuthorQuotesSubcomponentBuilder
      implements fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.AuthorQuotesSubcomponent create(AuthorQuotesActivity instance) {
      // Same shape as the main builder: a null check, then a new scope whose initialize binds
      // providers to this one activity.
      Preconditions.checkNotNull(instance);
      return new AuthorQuotesSubcomponentImpl(instance);
    }
  }

  private final class BookQuotesSubcomponentBuilder
      implements fr.melrolia.di.module.BookQuotesSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.BookQuotesSubcomponent create(BookQuotesActivity instance) {
      Preconditions.checkNotNull(instance);
      return new BookQuotesSubcomponentImpl(instance);
    }
  }

  private final class SplashSubcomponentBuilder
      implements fr.melrolia.di.module.SplashSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.SplashSubcomponent create(SplashActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SplashSubcomponentImpl(instance);
    }
  }

  private final class TagQuotesSubcomponentBuilder
      implements fr.melrolia.di.module.TagQuotesSubcomponent.Builder {
    @Override
    public fr.melrolia.di.module.TagQuotesSubcomponent create(TagQuotesActivity instance) {
      Preconditions.checkNotNull(instance);
      return new TagQuotesSubcomponentImpl(instance);
    }
  }

  private final class NotifServiceInjectorFactory
      implements fr.melrolia.di2.NotifMessagingSubcomponent.Builder {
    @Override
    public fr.melrolia.di2.NotifMessagingSubcomponent create(
        NotifFirebaseMessagingService instance) {
      // A null service throws here. Otherwise the returned injector holds no providers of its own
      // and reads only the outer ones.
      Preconditions.checkNotNull(instance);
      return new NotifServiceMembersInjector(instance);
    }
  }

  /**
   * The widget's two DAOs come from provideQuoteDao and provideAuthorDao. Those calls go to
   * appDatabaseProvider each time instead of through the DAO provider fields.
   */
  private RandomQuoteWidgetProvider injectWidget(
      RandomQuoteWidgetProvider instance) {
    // Both DAOs come from the same cached AppDb that backs the DAO provider fields.
    RandomQuoteWidgetInjector.injectQuoteDao(instance, provideQuoteDao());
    RandomQuoteWidgetInjector.injectAuthorDao(instance, provideAuthorDao());
    // The cached AppRxSchedulers, the same object every view model receives.
    RandomQuoteWidgetInjector.injectSchedulers(instance, schedulersProvider.get());
    return instance;
  }

  /**
   * Scope for one MainActivity. Its fragment builders are inner classes of this class, so every
   * hosted fragment shares this activity's quoteShareHelperProvider, interstitialAdManagerProvider
   * and mailHelperProvider.
   */
  private final class MainSubcomponentImpl implements fr.melrolia.di.module.MainSubcomponent {
    /**
     * Builder providers for the hosted fragments and the startup dialog. Each get() returns a new
     * builder, and together they fill the last fifteen entries of createFragmentInjectorMap.
     */
    private Provider<fr.melrolia.di.module.AllImagesSubcomponent.Builder>
        allImagesBuilder;

    private Provider<fr.melrolia.di.module.AllQuotesSubcomponent.Builder>
        allQuotesBuilder;

    private Provider<fr.melrolia.di.module.AuthorsSubcomponent.Builder>
        authorsBuilder;

    private Provider<fr.melrolia.di.module.BooksSubcomponent.Builder>
        booksBuilder;

    private Provider<fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder>
        dailyQuoteImageBuilder;

    private Provider<fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder>
        favoriteQuotesBuilder;

    private Provider<fr.melrolia.di2.ImagePagerItemMembersInjector.Builder>
        imagePagerItemBuilder;

    private Provider<fr.melrolia.di.module.RandomQuoteSubcomponent.Builder>
        randomQuoteBuilder;

    private Provider<fr.melrolia.di.module.RateSubcomponent.Builder>
        rateBuilder;

    private Provider<fr.melrolia.di.module.SettingsSubcomponent.Builder>
        settingsBuilder;

    private Provider<fr.melrolia.di.module.TagsSubcomponent.Builder>
        tagsBuilder;

    private Provider<fr.melrolia.di.module.SingleQuoteSubcomponent.Builder>
        singleQuoteBuilder;

    private Provider<fr.melrolia.di2.ImagePagerMembersInjector.Builder>
        imagePagerBuilder;

    private Provider<fr.melrolia.di2.PremiumSubcomponent.Builder>
        premiumBuilder;

    private Provider<fr.melrolia.di2.WidgetActivitySubcomponent.Builder>
        widgetActivityBuilder;

    /**
     * Always returns the MainActivity this scope was built for.
     */
    private Provider<MainActivity> mainActivityProvider;

    /**
     * The same MainActivity, typed as a plain Activity for the three helper factories, behind a
     * double-checked wrapper that only caches it.
     */
    private Provider<Activity> activityProvider;

    /**
     * Double-checked: the first get() builds one QuoteShareHelper for this MainActivity, and every
     * lazy and direct get() in the fragment injectors below returns that object.
     */
    private Provider<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    /**
     * Double-checked: one InterstitialAdManager per MainActivity, shared by the AllImages,
     * RandomQuote, Tags and SingleQuote fragments and the startup dialog hosted there.
     */
    private Provider<InterstitialAdManager> interstitialAdManagerProvider;

    /**
     * Double-checked: one MailHelper per MainActivity, given lazily to RateFragment and directly
     * to SettingsFragment, so whichever asks first creates it.
     */
    private Provider<MailHelper> mailHelperProvider;

    private MainSubcomponentImpl(MainActivity instance) {
      // All of this scope's providers are assigned now; the activity is only captured, and its
      // fields stay untouched until inject runs.
      initialize(instance);
    }

    /**
     * Unlike the outer injectorMap, this map also lists the fragment builders declared in this
     * class. A new map is built on every call.
     */
    private DispatchingAndroidInjector<Object> injectorMap() {
      // Pairs this scope's map with an empty string-keyed map, so only class keys can match a
      // lookup.
      return DispatchingAndroidInjector_Factory.newInstance(createFragmentInjectorMap(), Collections.emptyMap());
    }

    /**
     * Builders come first, then the activity-bound providers. activityProvider must be assigned
     * before the three helper providers. Their factories receive it as an argument at create time,
     * so a later assignment would hand them null.
     */
    private void initialize(final MainActivity instance) {
      // Each builder provider returns a new builder on every get(). The builders hold no fields
      // beyond their link to this scope, so one is made per lookup.
      this.allImagesBuilder =
          new Provider<fr.melrolia.di.module.AllImagesSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.AllImagesSubcomponent.Builder get() {
              return new AllImagesSubcomponentBuilder();
            }
          };
      this.allQuotesBuilder =
          new Provider<fr.melrolia.di.module.AllQuotesSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.AllQuotesSubcomponent.Builder get() {
              return new AllQuotesSubcomponentBuilder();
            }
          };
      this.authorsBuilder =
          new Provider<fr.melrolia.di.module.AuthorsSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.AuthorsSubcomponent.Builder get() {
              return new AuthorsSubcomponentBuilder();
            }
          };
      this.booksBuilder =
          new Provider<fr.melrolia.di.module.BooksSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.BooksSubcomponent.Builder get() {
              return new BooksSubcomponentBuilder();
            }
          };
      this.dailyQuoteImageBuilder =
          new Provider<fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder get() {
              return new DailyQuoteImageSubcomponentBuilder();
            }
          };
      this.favoriteQuotesBuilder =
          new Provider<fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder get() {
              return new FavoriteQuotesSubcomponentBuilder();
            }
          };
      this.imagePagerItemBuilder =
          new Provider<fr.melrolia.di2.ImagePagerItemMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.ImagePagerItemMembersInjector.Builder get() {
              return new ImagePagerItemSubcomponentBuilder();
            }
          };
      this.randomQuoteBuilder =
          new Provider<fr.melrolia.di.module.RandomQuoteSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.RandomQuoteSubcomponent.Builder get() {
              return new RandomQuoteSubcomponentBuilder();
            }
          };
      this.rateBuilder =
          new Provider<fr.melrolia.di.module.RateSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.RateSubcomponent.Builder get() {
              return new RateSubcomponentBuilder();
            }
          };
      this.settingsBuilder =
          new Provider<fr.melrolia.di.module.SettingsSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.SettingsSubcomponent.Builder get() {
              return new SettingsSubcomponentBuilder();
            }
          };
      this.tagsBuilder =
          new Provider<fr.melrolia.di.module.TagsSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.TagsSubcomponent.Builder get() {
              return new TagsSubcomponentBuilder();
            }
          };
      this.singleQuoteBuilder =
          new Provider<fr.melrolia.di.module.SingleQuoteSubcomponent.Builder>() {
            @Override public fr.melrolia.di.module.SingleQuoteSubcomponent.Builder get() {
              return new SingleQuoteSubcomponentBuilder();
            }
          };
      this.imagePagerBuilder =
          new Provider<fr.melrolia.di2.ImagePagerMembersInjector.Builder>() {
            @Override public fr.melrolia.di2.ImagePagerMembersInjector.Builder get() {
              return new ImagePagerSubcomponentBuilder();
            }
          };
      this.premiumBuilder =
          new Provider<fr.melrolia.di2.PremiumSubcomponent.Builder>() {
            @Override public fr.melrolia.di2.PremiumSubcomponent.Builder get() {
              return new PremiumFragmentSubcomponentBuilder();
            }
          };
      this.widgetActivityBuilder =
          new Provider<fr.melrolia.di2.WidgetActivitySubcomponent.Builder>() {
            @Override public fr.melrolia.di2.WidgetActivitySubcomponent.Builder get() {
              return new DialogSubcomponentBuilder();
            }
          };
      // The raw cast lets the MainActivity provider stand in as the Activity provider. It is
      // unchecked and holds only because MainActivity is an Activity.
      this.mainActivityProvider = InstanceFactory.create(instance);
      this.activityProvider =
          DoubleCheck.provider((Provider) mainActivityProvider);
      // The outer remoteConfigProvider and analyticsTrackerProvider are already assigned here, because the
      // outer initialize runs to the end inside the component constructor.
      this.quoteShareHelperProvider =
          DoubleCheck.provider(
              QuoteShareHelperFactory.create(
                  activityProvider, remoteConfigProvider, analyticsTrackerProvider));
      // Takes the outer double-checked preference store, so every MainActivity's ad manager reads
      // the same AppPrefs object.
      this.interstitialAdManagerProvider =
          DoubleCheck.provider(
              InterstitialAdManagerFactory.create(
                  activityProvider, quoteSettingsProvider, remoteConfigProvider));
      // Wraps the outer single-checked UserIdProvider, so each MainActivity gets its own
      // MailHelper over one shared UserIdProvider.
      this.mailHelperProvider =
          DoubleCheck.provider(
              MailHelperFactory.create(activityProvider, appSettingsProvider));
    }

    /**
     * RemoteConfig is fetched directly from RemoteConfigFactory.provideRemoteConfig(appModule),
     * not through remoteConfigProvider. TopicSubscriptionManager and UpdateReminder are new
     * objects for each injection.
     */
    private MainActivity injectMainActivity(
        MainActivity instance) {
      // Stores this scope's fragment map on the activity. Hosted fragments later look up their
      // builders there, so a fragment class absent from that map cannot be injected through it.
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      // The component-wide ViewModelFactory; the activity's view models are created later, when it
      // asks this factory for them.
      MainActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      // createAdManager runs now, so the UpdateReminder exists as soon as injection ends.
      MainActivityInjector.injectUpdateReminder(instance, createAdManager());
      MainActivityInjector.injectRemoteConfig(
          instance, RemoteConfigFactory.provideRemoteConfig(appModule));
      // Lazy: this activity's QuoteShareHelper is built only when the activity first calls get(),
      // and from then on it is the same object its fragments get.
      MainActivityInjector.injectSocialShare(
          instance, DoubleCheck.lazy(quoteShareHelperProvider));
      MainActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      MainActivityInjector.injectPreferences(instance, quoteSettingsProvider.get());
      MainActivityInjector.injectTopicRegistration(instance, provideNotifier());
      MainActivityInjector.injectBillingManager(instance, billingManagerProvider.get());
      return instance;
    }

    // Maps the activities, the service and this activity's fragments to their injector factories.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        createFragmentInjectorMap() {
      // 21 matches the 21 put(...) calls below: the six outer entries plus fifteen fragments and
      // dialogs. Keep the two in step when an entry is added or removed.
      MapBuilder injectorMapBuilder = MapBuilder.newMapBuilder(21);
      injectorMapBuilder.put(MainActivity.class, mainActivitySubcomponentFactory);
      injectorMapBuilder.put(AuthorQuotesActivity.class, authorQuotesSubcomponentFactory);
      injectorMapBuilder.put(BookQuotesActivity.class, bookQuotesSubcomponentFactory);
      injectorMapBuilder.put(SplashActivity.class, splashSubcomponentFactory);
      injectorMapBuilder.put(TagQuotesActivity.class, tagQuotesSubcomponentFactory);
      injectorMapBuilder.put(NotifFirebaseMessagingService.class, notifServiceInjectorFactory);
      injectorMapBuilder.put(AllImagesFragment.class, allImagesBuilder);
      injectorMapBuilder.put(AllQuotesFragment.class, allQuotesBuilder);
      injectorMapBuilder.put(AuthorsFragment.class, authorsBuilder);
      injectorMapBuilder.put(BooksFragment.class, booksBuilder);
      injectorMapBuilder.put(DailyQuoteImageFragment.class, dailyQuoteImageBuilder);
      injectorMapBuilder.put(FavoriteQuotesFragment.class, favoriteQuotesBuilder);
      injectorMapBuilder.put(ImageDetailFragment.class, imagePagerItemBuilder);
      // Trace for a RandomQuoteFragment in this activity: the lookup finds randomQuoteBuilder, its
      // get() returns a new RandomQuoteSubcomponentBuilder, create(fragment) returns a new impl,
      // and inject fills the fragment with the shared ViewModelFactory, this activity's
      // InterstitialAdManager and QuoteShareHelper, and the tracker.
      injectorMapBuilder.put(RandomQuoteFragment.class, randomQuoteBuilder);
      injectorMapBuilder.put(RateFragment.class, rateBuilder);
      injectorMapBuilder.put(SettingsFragment.class, settingsBuilder);
      injectorMapBuilder.put(TagsFragment.class, tagsBuilder);
      injectorMapBuilder.put(SingleQuoteFragment.class, singleQuoteBuilder);
      injectorMapBuilder.put(ImagePagerFragment.class, imagePagerBuilder);
      injectorMapBuilder.put(PremiumFragment.class, premiumBuilder);
      // The startup dialog is keyed only in this map, so it can be injected only inside a
      // MainActivity, and its InterstitialAdManager is always the hosting MainActivity's.
      injectorMapBuilder.put(PremiumStartupDialog.class, widgetActivityBuilder);
      return injectorMapBuilder.build();
    }

    /**
     * Builds a new TopicSubscriptionManager on every call. MainActivity and SettingsFragment
     * therefore get separate instances over the same quoteSettingsProvider and application
     * Context.
     */
    private TopicSubscriptionManager provideNotifier() {
      // provideContext here resolves to the outer component's method, so the Context comes from
      // ContextFactory with the Application rather than from this activity.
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
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Fragment builders. Each create(...) creates a new impl for the given fragment. The impls reach
     * this MainSubcomponentImpl's providers through the inner-class link.
     */
    private final class AllImagesSubcomponentBuilder
        implements fr.melrolia.di.module.AllImagesSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.AllImagesSubcomponent create(AllImagesFragment instance) {
        // Every fragment builder below starts with this null check, so a null fragment throws
        // before any scope object exists.
        Preconditions.checkNotNull(instance);
        return new AllImagesSubcomponentImpl(instance);
      }
    }

    private final class AllQuotesSubcomponentBuilder
        implements fr.melrolia.di.module.AllQuotesSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.AllQuotesSubcomponent create(AllQuotesFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AllQuotesSubcomponentImpl(instance);
      }
    }

    private final class AuthorsSubcomponentBuilder
        implements fr.melrolia.di.module.AuthorsSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.AuthorsSubcomponent create(AuthorsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AuthorsSubcomponentImpl(instance);
      }
    }

    private final class BooksSubcomponentBuilder implements fr.melrolia.di.module.BooksSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.BooksSubcomponent create(BooksFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BooksSubcomponentImpl(instance);
      }
    }

    private final class DailyQuoteImageSubcomponentBuilder
        implements fr.melrolia.di2.DailyQuoteImageMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.DailyQuoteImageMembersInjector create(DailyQuoteImageFragment instance) {
        Preconditions.checkNotNull(instance);
        return new DailyQuoteImageSubcomponent(instance);
      }
    }

    private final class FavoriteQuotesSubcomponentBuilder
        implements fr.melrolia.di2.FavoriteQuotesMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.FavoriteQuotesMembersInjector create(FavoriteQuotesFragment instance) {
        Preconditions.checkNotNull(instance);
        return new FavoriteQuotesSubcomponent(instance);
      }
    }

    private final class ImagePagerItemSubcomponentBuilder
        implements fr.melrolia.di2.ImagePagerItemMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.ImagePagerItemMembersInjector create(ImageDetailFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ImagePagerItemSubcomponent(instance);
      }
    }

    private final class RandomQuoteSubcomponentBuilder
        implements fr.melrolia.di.module.RandomQuoteSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.RandomQuoteSubcomponent create(RandomQuoteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RandomQuoteSubcomponentImpl(instance);
      }
    }

    private final class RateSubcomponentBuilder implements fr.melrolia.di.module.RateSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.RateSubcomponent create(RateFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RateSubcomponentImpl(instance);
      }
    }

    private final class SettingsSubcomponentBuilder
        implements fr.melrolia.di.module.SettingsSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.SettingsSubcomponent create(SettingsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SettingsSubcomponentImpl(instance);
      }
    }

    private final class TagsSubcomponentBuilder implements fr.melrolia.di.module.TagsSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.TagsSubcomponent create(TagsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TagsSubcomponentImpl(instance);
      }
    }

    private final class SingleQuoteSubcomponentBuilder
        implements fr.melrolia.di.module.SingleQuoteSubcomponent.Builder {
      @Override
      public fr.melrolia.di.module.SingleQuoteSubcomponent create(SingleQuoteFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SingleQuoteSubcomponentImpl(instance);
      }
    }

    private final class ImagePagerSubcomponentBuilder
        implements fr.melrolia.di2.ImagePagerMembersInjector.Builder {
      @Override
      public fr.melrolia.di2.ImagePagerMembersInjector create(ImagePagerFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ImagePagerSubcomponent(instance);
      }
    }

    private final class PremiumFragmentSubcomponentBuilder
        implements fr.melrolia.di2.PremiumSubcomponent.Builder {
      @Override
      public fr.melrolia.di2.PremiumSubcomponent create(PremiumFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PremiumFragmentSubcomponent(instance);
      }
    }

    private final class DialogSubcomponentBuilder
        implements fr.melrolia.di2.WidgetActivitySubcomponent.Builder {
      @Override
      public fr.melrolia.di2.WidgetActivitySubcomponent create(PremiumStartupDialog instance) {
        Preconditions.checkNotNull(instance);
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
        AllImagesFragmentInjector.injectAnalytics(
            instance, analyticsTrackerProvider.get());
        // The cast does not change the object: it is this activity's cached InterstitialAdManager.
        AllImagesFragmentInjector.injectPlatformService(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        // A new presenter per injection, so injecting the same fragment again replaces its
        // presenter with a fresh one over the same ApiService and image store.
        AllImagesFragmentInjector.injectPresenter(instance, createAllImagesViewModel());
        // A new adapter per injection; nothing else in the graph holds a reference to it.
        AllImagesFragmentInjector.injectAdapter(
            instance, new ImagesAdapter());
        return instance;
      }

      /**
       * The fragment is not stored. inject(...) receives it again and performs the injection.
       */
      private AllImagesSubcomponentImpl(AllImagesFragment instance) {
      }

      @Override
      public void inject(AllImagesFragment allImagesFragment) {
        injectAllImagesFragment(allImagesFragment);
      }
    }

    private final class AllQuotesSubcomponentImpl implements fr.melrolia.di.module.AllQuotesSubcomponent {
      private AllQuotesFragment injectAllQuotesFragment(AllQuotesFragment instance) {
        AllQuotesFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        AllQuotesFragmentInjector.injectAnalytics(
            instance, analyticsTrackerProvider.get());
        // Lazy over the activity's double-checked helper: sharing from this fragment creates the
        // helper on first use if the activity has not, then reuses it.
        AllQuotesFragmentInjector.injectSocialShare(
            instance, DoubleCheck.lazy(quoteShareHelperProvider));
        return instance;
      }

      private AllQuotesSubcomponentImpl(AllQuotesFragment instance) {
      }

      @Override
      public void inject(AllQuotesFragment allQuotesFragment) {
        injectAllQuotesFragment(allQuotesFragment);
      }
    }

    private final class AuthorsSubcomponentImpl implements fr.melrolia.di.module.AuthorsSubcomponent {
      private AuthorsFragment injectAuthorsFragment(
          AuthorsFragment instance) {
        // The authors and books screens take only the shared view-model factory and tracker, so
        // they hold nothing tied to the hosting activity.
        AuthorsFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        AuthorsFragmentInjector.injectAnalytics(
            instance, analyticsTrackerProvider.get());
        return instance;
      }

      private AuthorsSubcomponentImpl(AuthorsFragment instance) {
      }

      @Override
      public void inject(AuthorsFragment authorsFragment) {
        injectAuthorsFragment(authorsFragment);
      }
    }

    private final class BooksSubcomponentImpl implements fr.melrolia.di.module.BooksSubcomponent {
      private BooksFragment injectBooksFragment(BooksFragment instance) {
        BooksFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        BooksFragmentInjector.injectAnalytics(
            instance, analyticsTrackerProvider.get());
        return instance;
      }

      private BooksSubcomponentImpl(BooksFragment instance) {
      }

      @Override
      public void inject(BooksFragment booksFragment) {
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
        // A direct get() on the helper provider, so injecting this fragment builds the activity's
        // QuoteShareHelper at once if nothing has yet.
        return new DailyQuotePresenter(apiServiceProvider.get(),
                quoteImageStoreProvider.get(), (QuoteShareHelper) quoteShareHelperProvider.get());
      }

      private DailyQuoteImageFragment injectDailyQuoteImageFragment(DailyQuoteImageFragment instance) {
        DailyQuoteImageFragmentInjector.injectPresenter(
            instance, createDailyQuoteImageViewModel());
        // The same helper object the presenter received just above, because the provider is
        // double-checked.
        DailyQuoteImageFragmentInjector.injectSocialShare(
            instance, (QuoteShareHelper) quoteShareHelperProvider.get());
        DailyQuoteImageFragmentInjector.injectAnalytics(
            instance, analyticsTrackerProvider.get());
        return instance;
      }

      private DailyQuoteImageSubcomponent(DailyQuoteImageFragment instance) {
      }

      @Override
      public void inject(DailyQuoteImageFragment dailyQuoteImageFragment) {
        injectDailyQuoteImageFragment(dailyQuoteImageFragment);
      }
    }

    private final class FavoriteQuotesSubcomponent
        implements fr.melrolia.di2.FavoriteQuotesMembersInjector {
      private FavoriteQuotesFragment injectFavoriteQuotesFragment(
          FavoriteQuotesFragment instance) {
        FavoriteQuotesFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        FavoriteQuotesFragmentInjector.injectSocialShare(
            instance, DoubleCheck.lazy(quoteShareHelperProvider));
        FavoriteQuotesFragmentInjector.injectAnalytics(
            instance, analyticsTrackerProvider.get());
        return instance;
      }

      private FavoriteQuotesSubcomponent(FavoriteQuotesFragment instance) {
      }

      @Override
      public void inject(FavoriteQuotesFragment favoriteQuotesFragment) {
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
        ImagePagerHostInjector.injectDataCache(
            instance, quoteImageStoreProvider.get());
        return instance;
      }

      private ImagePagerItemSubcomponent(ImageDetailFragment instance) {
      }

      @Override
      public void inject(ImageDetailFragment imagePagerItem) {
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
        RandomQuoteFragmentInjector.injectAdManager(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        // Unlike the lazy handoffs in AllQuotes, Favorites and SingleQuote, this direct get()
        // builds the activity's helper during injection.
        RandomQuoteFragmentInjector.injectSocialShare(
            instance, quoteShareHelperProvider.get());
        RandomQuoteFragmentInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
        return instance;
      }

      private RandomQuoteSubcomponentImpl(RandomQuoteFragment instance) {
      }

      @Override
      public void inject(RandomQuoteFragment randomQuoteFragment) {
        injectRandomQuoteFragment(randomQuoteFragment);
      }
    }

    private final class RateSubcomponentImpl implements fr.melrolia.di.module.RateSubcomponent {
      private RateFragment injectRateFragment(RateFragment instance) {
        RateFragmentInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
        // Lazy over an uncached provider: the fragment's first get() creates a RateCardManager and
        // the lazy keeps returning it, but each new injection gets a new lazy and so a new
        // manager.
        RateFragmentInjector.injectAppRateCard(
            instance, DoubleCheck.lazy(rateManager));
        // Lazy over the activity's double-checked MailHelper, so at most one MailHelper exists per
        // MainActivity, created by whichever of RateFragment or SettingsFragment asks first.
        RateFragmentInjector.injectMailHelper(
            instance, DoubleCheck.lazy(mailHelperProvider));
        return instance;
      }

      private RateSubcomponentImpl(RateFragment instance) {
      }

      @Override
      public void inject(RateFragment rateFragment) {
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
        SettingsFragmentInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
        // A direct get(), so injecting this fragment creates the activity's MailHelper if
        // RateFragment has not already.
        SettingsFragmentInjector.injectMailHelper(
            instance, (MailHelper) mailHelperProvider.get());
        SettingsFragmentInjector.injectTopicRegistration(instance, provideNotifier());
        return instance;
      }

      private SettingsSubcomponentImpl(SettingsFragment instance) {
      }

      @Override
      public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
      }
    }

    private final class TagsSubcomponentImpl implements fr.melrolia.di.module.TagsSubcomponent {
      private TagsFragment injectTagsFragment(TagsFragment instance) {
        TagsFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        TagsFragmentInjector.injectAdManager(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        TagsFragmentInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
        return instance;
      }

      private TagsSubcomponentImpl(TagsFragment instance) {
      }

      @Override
      public void inject(TagsFragment tagsFragment) {
        injectTagsFragment(tagsFragment);
      }
    }

    private final class SingleQuoteSubcomponentImpl
        implements fr.melrolia.di.module.SingleQuoteSubcomponent {
      private SingleQuoteFragment injectSingleQuoteFragment(
          SingleQuoteFragment instance) {
        SingleQuoteFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        SingleQuoteFragmentInjector.injectSocialShare(
            instance, DoubleCheck.lazy(quoteShareHelperProvider));
        SingleQuoteFragmentInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
        // The helper is passed lazily but the ad manager directly, so injecting this fragment
        // creates the activity's InterstitialAdManager if no other fragment or the dialog has.
        SingleQuoteFragmentInjector.injectAdManager(
            instance, (InterstitialAdManager) interstitialAdManagerProvider.get());
        return instance;
      }

      private SingleQuoteSubcomponentImpl(SingleQuoteFragment instance) {
      }

      @Override
      public void inject(SingleQuoteFragment singleQuoteFragment) {
        injectSingleQuoteFragment(singleQuoteFragment);
      }
    }

    private final class ImagePagerSubcomponent
        implements fr.melrolia.di2.ImagePagerMembersInjector {
      private ImagePagerFragment injectImagePagerFragment(
          ImagePagerFragment instance) {
        ImagePagerFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        // The component-wide image store, the same object the detail pages and the messaging
        // service receive.
        ImagePagerFragmentInjector.injectDataCache(
            instance, quoteImageStoreProvider.get());
        ImagePagerFragmentInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
        // A direct get(), so the pager builds this activity's QuoteShareHelper during injection if
        // it does not exist yet.
        ImagePagerFragmentInjector.injectSocialShare(
            instance, (QuoteShareHelper) quoteShareHelperProvider.get());
        return instance;
      }

      private ImagePagerSubcomponent(ImagePagerFragment instance) {
      }

      @Override
      public void inject(ImagePagerFragment imagePagerFragment) {
        injectImagePagerFragment(imagePagerFragment);
      }
    }

    private final class PremiumFragmentSubcomponent
        implements fr.melrolia.di2.PremiumSubcomponent {
      private PremiumFragment injectPremiumFragment(PremiumFragment instance) {
        PremiumFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory.get());
        PremiumFragmentInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
        // The same BillingManager object premiumViewModel was built with, since both read the one
        // double-checked provider.
        PremiumFragmentInjector.injectBillingManager(instance, billingManagerProvider.get());

        return instance;
      }

      private PremiumFragmentSubcomponent(PremiumFragment instance) {
      }

      @Override
      public void inject(PremiumFragment premiumFragment) {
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
      public void inject(PremiumStartupDialog premiumStartupDialog) {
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
    /**
     * Always returns the AuthorQuotesActivity this scope was built for.
     */
    private Provider<AuthorQuotesActivity>
        authorQuotesActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    /**
     * Double-checked: one CustomTabLauncher per AuthorQuotesActivity, built on the first get(),
     * with the app-wide tracker inside.
     */
    private Provider<CustomTabLauncher> customTabLauncherProvider;

    private AuthorQuotesSubcomponentImpl(AuthorQuotesActivity instance) {
      initialize(instance);
    }

    /**
     * activityProvider must be assigned before the two factories below, which receive it as an
     * argument at create time.
     */
    private void initialize(final AuthorQuotesActivity instance) {
      // InstanceFactory wraps the activity itself, so this provider never creates anything.
      this.authorQuotesActivityProvider = InstanceFactory.create(instance);
      this.activityProvider =
          DoubleCheck.provider((Provider) authorQuotesActivityProvider);
      // Reads the outer remoteConfigProvider, which has no cache, so each activity's helper gets
      // whatever RemoteConfigFactory returns when that helper is built.
      this.quoteShareHelperProvider =
          DoubleCheck.provider(QuoteShareHelperFactory.create(
               activityProvider, remoteConfigProvider, analyticsTrackerProvider));
      this.customTabLauncherProvider =
          DoubleCheck.provider(
              CustomTabLauncherFactory.create(
                  activityProvider, analyticsTrackerProvider));
    }

    /**
     * injectProvider receives the outer six-entry map, not a fragment map. This activity has no
     * fragment builders of its own.
     */
    private AuthorQuotesActivity injectAuthorQuotesActivity(AuthorQuotesActivity instance) {
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      AuthorQuotesActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      AuthorQuotesActivityInjector.injectSocialShare(
          instance, DoubleCheck.lazy(quoteShareHelperProvider));
      // A direct get(), so the launcher is created during injection, while the share helper waits
      // behind its lazy.
      AuthorQuotesActivityInjector.injectAmazonLinkOpener(
          instance, customTabLauncherProvider.get());
      AuthorQuotesActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      return instance;
    }

    @Override
    public void inject(AuthorQuotesActivity activity) {
      injectAuthorQuotesActivity(activity);
    }
  }

  /**
   * Scope for one BookQuotesActivity, wired the same way as AuthorQuotesSubcomponentImpl.
   */
  private final class BookQuotesSubcomponentImpl
      implements fr.melrolia.di.module.BookQuotesSubcomponent {
    private Provider<BookQuotesActivity>
        bookQuotesActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    private Provider<CustomTabLauncher> customTabLauncherProvider;

    private BookQuotesSubcomponentImpl(BookQuotesActivity instance) {
      initialize(instance);
    }

    /**
     * Same order as in the author-quotes scope: activityProvider first, because both factories
     * capture it when created.
     */
    private void initialize(final BookQuotesActivity instance) {
      this.bookQuotesActivityProvider = InstanceFactory.create(instance);
      this.activityProvider =
          DoubleCheck.provider((Provider) bookQuotesActivityProvider);
      this.quoteShareHelperProvider =
          DoubleCheck.provider(QuoteShareHelperFactory.create(
               activityProvider, remoteConfigProvider, analyticsTrackerProvider));
      this.customTabLauncherProvider =
          DoubleCheck.provider(
              CustomTabLauncherFactory.create(
                  activityProvider, analyticsTrackerProvider));
    }

    private BookQuotesActivity injectBookQuotesActivity(BookQuotesActivity instance) {
      // Receives the outer six-entry map, so fragments cannot be injected through this activity's
      // injector.
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      BookQuotesActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      BookQuotesActivityInjector.injectSocialShare(
          instance, DoubleCheck.lazy(quoteShareHelperProvider));
      BookQuotesActivityInjector.injectAmazonLinkOpener(
          instance, customTabLauncherProvider.get());
      BookQuotesActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      return instance;
    }

    @Override
    public void inject(BookQuotesActivity activity) {
      injectBookQuotesActivity(activity);
    }
  }

  /**
   * Scope for one SplashActivity. Only a MailHelper is bound to the activity. Everything else
   * comes from the outer component.
   */
  private final class SplashSubcomponentImpl implements fr.melrolia.di.module.SplashSubcomponent {
    private Provider<SplashActivity>
        splashActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<MailHelper> mailHelperProvider;

    private SplashSubcomponentImpl(SplashActivity instance) {
      initialize(instance);
    }

    /**
     * activityProvider must be assigned before MailHelperFactory.create receives it.
     */
    private void initialize(final SplashActivity instance) {
      this.splashActivityProvider = InstanceFactory.create(instance);
      this.activityProvider =
          DoubleCheck.provider((Provider) splashActivityProvider);
      // Wraps the outer single-checked UserIdProvider, the same one MainActivity's helpers use;
      // each SplashActivity still gets its own MailHelper.
      this.mailHelperProvider =
          DoubleCheck.provider(
              MailHelperFactory.create(
                  activityProvider, appSettingsProvider));
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // The outer six-entry map, the same entries BaseApplication received, though built afresh
      // for this call.
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      SplashActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      SplashActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      // Lazy: the splash screen's MailHelper is built only if the activity calls get(), then
      // reused for that activity.
      SplashActivityInjector.injectMailHelper(
          instance, DoubleCheck.lazy(mailHelperProvider));
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }
  }

  /**
   * Scope for one TagQuotesActivity. Only a QuoteShareHelper is bound to the activity.
   */
  private final class TagQuotesSubcomponentImpl implements fr.melrolia.di.module.TagQuotesSubcomponent {
    private Provider<TagQuotesActivity>
        tagQuotesActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<fr.melrolia.data.platform.QuoteShareHelper>
        quoteShareHelperProvider;

    private TagQuotesSubcomponentImpl(TagQuotesActivity instance) {
      initialize(instance);
    }

    private void initialize(final TagQuotesActivity instance) {
      this.tagQuotesActivityProvider = InstanceFactory.create(instance);
      this.activityProvider =
          DoubleCheck.provider((Provider) tagQuotesActivityProvider);
      // The only activity-bound helper here; unlike the author and book scopes, there is no
      // CustomTabLauncher.
      this.quoteShareHelperProvider =
          DoubleCheck.provider(QuoteShareHelperFactory.create(
               activityProvider, remoteConfigProvider, analyticsTrackerProvider));
    }

    private TagQuotesActivity injectTagQuotesActivity(TagQuotesActivity instance) {
      ProviderFieldInjector.injectProvider(instance, injectorMap());
      TagQuotesActivityInjector.injectViewModelFactory(
          instance, viewModelFactory.get());
      TagQuotesActivityInjector.injectSocialShare(
          instance, DoubleCheck.lazy(quoteShareHelperProvider));
      TagQuotesActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
      return instance;
    }

    @Override
    public void inject(TagQuotesActivity activity) {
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
      // Preferences first, then the image store. Both providers are double-checked, so each new
      // service instance gets the same two objects as the one before it.
      NotifServiceInjector.injectPrefs(instance, quoteSettingsProvider.get());
      NotifServiceInjector.injectDataCache(
          instance, quoteImageStoreProvider.get());
      return instance;
    }

    private NotifServiceMembersInjector(
        NotifFirebaseMessagingService instance) {
    }

    @Override
    public void inject(NotifFirebaseMessagingService notifFirebaseMessagingService) {
      injectNotifService(notifFirebaseMessagingService);
    }
  }

  /**
   * The application must be set before build(). build() passes it straight into the component
   * constructor.
   */
  private static final class AppComponentBuilder implements AppComponent.ComponentBuilder {
    /**
     * Stays null until application(...) or setApplication(...) runs; build() checks it first.
     */
    private Application application;

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when no application was set, before any module or provider is
      // created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() creates new AppModule and NetworkModule instances. Two components built from
      // one builder share only the Application.
      return new DaggerAppComponent(new AppModule(), new NetworkModule(), application);
    }

    @Override
    public AppComponent.ComponentBuilder application(Application application) {
      // Delegates so the non-null check lives in setApplication; a null argument throws a
      // NullPointerException there.
      this.setApplication(application);
      return this;
    }

    /**
     * Overwrites any earlier value. The last application set before build() is the one used.
     */
    public AppComponentBuilder setApplication(Application application) {
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }
  }

  /**
   * Reads appModule and appInstance, so it depends on the constructor having assigned both.
   */
  private Context provideContext() {
    // Each call runs ContextFactory's static provide method again; provideNotifier in the main
    // scope is its caller.
    return ContextFactory.provideContext(appModule, appInstance);
  }

  /**
   * Returns a QuoteDao through AuthorDaoFactory.provideAuthorDao. That is the same factory class
   * that fills quoteDaoProvider.
   */
  private QuoteDao provideQuoteDao() {
    return AuthorDaoFactory.provideAuthorDao(appModule, appDatabaseProvider.get());
  }

  /**
   * Returns an AuthorDao through CacheDaoFactory, the same factory class that fills
   * authorDaoProvider.
   */
  private AuthorDao provideAuthorDao() {
    return CacheDaoFactory.provideCacheDao(appModule, appDatabaseProvider.get());
  }

  /**
   * The component's only entry point, since its constructor is private: set the application on the
   * returned builder, then call build().
   */
  public static AppComponent.ComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * The top-level map holds activities and the service only. Fragments appear only in
   * MainSubcomponentImpl's map.
   */
  private DispatchingAndroidInjector<Object> injectorMap() {
    // Rebuilt on every call. The application and the four non-main activity scopes each call it
    // once per injection, so each gets its own map over the same six builder providers.
    return DispatchingAndroidInjector_Factory.newInstance(createInjectorMap(), Collections.emptyMap());
  }

  // Maps the activities and the messaging service to their injector factories.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      createInjectorMap() {
    // 6 matches the six put(...) calls below. The same six entries are repeated at the top of
    // MainSubcomponentImpl's map and must be kept in step with it.
    MapBuilder injectorMapBuilder = MapBuilder.newMapBuilder(6);
    // Trace for a SplashActivity: this table's entry returns a new SplashSubcomponentBuilder,
    // whose create(activity) builds a scope with its own MailHelper provider, and inject(activity)
    // then sets the outer map, the view-model factory, the tracker and the lazy MailHelper.
    injectorMapBuilder.put(MainActivity.class, mainActivitySubcomponentFactory);
    injectorMapBuilder.put(AuthorQuotesActivity.class, authorQuotesSubcomponentFactory);
    injectorMapBuilder.put(BookQuotesActivity.class, bookQuotesSubcomponentFactory);
    injectorMapBuilder.put(SplashActivity.class, splashSubcomponentFactory);
    injectorMapBuilder.put(TagQuotesActivity.class, tagQuotesSubcomponentFactory);
    injectorMapBuilder.put(NotifFirebaseMessagingService.class, notifServiceInjectorFactory);
    return injectorMapBuilder.build();
  }

  /**
   * Each factory create(...) receives the provider fields as they stand at that moment. A field
   * must therefore be assigned above every line that passes it on. Moving a line below its first
   * use passes null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final Application applicationParam) {
    // The six builder providers come first. They read no other field when created, and the maps
    // built later take them as values.
    this.mainActivitySubcomponentFactory = new Provider<fr.melrolia.di.module.MainSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.MainSubcomponent.Builder get() {
        return new MainSubcomponentBuilder();
      }
    };
    this.authorQuotesSubcomponentFactory = new Provider<fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.AuthorQuotesSubcomponent.Builder get() {
        return new AuthorQuotesSubcomponentBuilder();
      }
    };
    this.bookQuotesSubcomponentFactory = new Provider<fr.melrolia.di.module.BookQuotesSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.BookQuotesSubcomponent.Builder get() {
        return new BookQuotesSubcomponentBuilder();
      }
    };
    this.splashSubcomponentFactory = new Provider<fr.melrolia.di.module.SplashSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.SplashSubcomponent.Builder get() {
        return new SplashSubcomponentBuilder();
      }
    };
    this.tagQuotesSubcomponentFactory = new Provider<fr.melrolia.di.module.TagQuotesSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di.module.TagQuotesSubcomponent.Builder get() {
        return new TagQuotesSubcomponentBuilder();
      }
    };
    this.notifServiceInjectorFactory = new Provider<fr.melrolia.di2.NotifMessagingSubcomponent.Builder>() {
      @Override
      public fr.melrolia.di2.NotifMessagingSubcomponent.Builder get() {
        return new NotifServiceInjectorFactory();
      }
    };
    // Everything that needs a Context depends on applicationProvider through contextProvider, so
    // both must come first.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.contextProvider =
        ContextFactory.create(appModuleParam, applicationProvider);
    // Chain of dependencies: sharedPreferencesProvider, then quoteSettingsProvider, then
    // appSettingsProvider. Each step takes the one above it.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam, contextProvider));
    this.quoteSettingsProvider =
        DoubleCheck.provider(PreferenceStoreFactory.create(appModuleParam, sharedPreferencesProvider));
    // Single-checked rather than double-checked: one instance after the first get(), without the
    // locking DoubleCheck uses.
    this.appSettingsProvider =
        SingleCheck.provider(UserIdProviderFactory.create(quoteSettingsProvider));
    // Must precede the six DAO providers and DataImporterFactory, which all take appDatabaseProvider.
    this.appDatabaseProvider =
        DoubleCheck.provider(AppDatabaseFactory.create(appModuleParam, contextProvider));
    // Double-checked, so every view model, the repository and the widget share one AppRxSchedulers
    // object.
    this.schedulersProvider =
        DoubleCheck.provider(AnalyticsFactory.create(appModuleParam));
    this.serializerProvider =
        SingleCheck.provider(MoshiFactory.create(networkModuleParam));
    // Network chain in order: networkMonitorProvider, then httpClientProvider, then
    // retrofitProvider (which also takes serializerProvider), then apiServiceProvider.
    this.networkMonitorProvider =
        DoubleCheck.provider(NetworkMonitorFactory.create(contextProvider));
    // Takes the module and the cached monitor; the client it builds is cached too, so the monitor
    // it holds never changes.
    this.httpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                networkModuleParam,
                networkMonitorProvider));
    // Reads serializerProvider and httpClientProvider, both assigned above; moving either below
    // this line would hand the factory null.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                networkModuleParam, serializerProvider, httpClientProvider));
    // Double-checked over the cached Retrofit, so every consumer gets one ApiService, created on
    // the first get().
    this.apiServiceProvider =
        DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, retrofitProvider));
    // Must precede syncRepositoryProvider, which takes it; the DAO providers that follow do not
    // read it.
    this.pagedFetcherProvider = PagedFetcherFactory.create(apiServiceProvider);
    // DAO factory classes and the types they fill do not share names. ImageDaoFactory fills
    // TagDao, QuoteDaoFactory fills BookDao, CacheDaoFactory fills AuthorDao, AuthorDaoFactory
    // fills QuoteDao, FavoriteDaoFactory fills QuoteTagJoinDao, and TagDaoFactory fills
    // QuoteBookJoinDao.
    this.tagDaoProvider =
        ImageDaoFactory.create(appModuleParam, appDatabaseProvider);
    // Every DAO provider takes only the module and appDatabaseProvider, and none takes another
    // DAO, so their order among themselves does not matter; only the repository and importer below
    // need them set.
    this.bookDaoProvider =
        QuoteDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.authorDaoProvider =
        CacheDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.quoteDaoProvider =
        AuthorDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.quoteTagJoinDaoProvider =
        FavoriteDaoFactory.create(appModuleParam, appDatabaseProvider);
    this.quoteBookJoinDaoProvider =
        TagDaoFactory.create(appModuleParam, appDatabaseProvider);
    // Takes the paged fetcher, preferences, schedulers and all six DAO providers, so it must
    // follow every one of them.
    this.syncRepositoryProvider =
        RepositoryFactory.create(
            pagedFetcherProvider,
            quoteSettingsProvider,
            schedulersProvider,
            tagDaoProvider,
            bookDaoProvider,
            authorDaoProvider,
            quoteDaoProvider,
            quoteTagJoinDaoProvider,
            quoteBookJoinDaoProvider);
    // Takes the repository provider itself, not a repository, so a repository is built only when a
    // MainViewModel is.
    this.mainViewModel =
        MainViewModelFactory.create(
            quoteSettingsProvider, schedulersProvider, syncRepositoryProvider);
    // DataImporterFactory also takes serializerProvider and appDatabaseProvider itself, alongside the
    // six DAOs and preferences.
    this.dataImporterProvider =
        DataImporterFactory.create(
            contextProvider,
            serializerProvider,
            appDatabaseProvider,
            authorDaoProvider,
            bookDaoProvider,
            tagDaoProvider,
            quoteDaoProvider,
            quoteBookJoinDaoProvider,
            quoteTagJoinDaoProvider,
            quoteSettingsProvider);
    // Follows the importer provider it takes; every SplashViewModel built through the map
    // therefore drives a new DataImporter.
    this.splashViewModel =
        SplashViewModelFactory.create(dataImporterProvider, schedulersProvider);
    // Assigned here so that rateManager, on the next statement, receives it. The view-model
    // factories above this line do not use it.
    this.analyticsTrackerProvider =
        DoubleCheck.provider(AnalyticsTrackerFactory.create(contextProvider));
    // Not wrapped in a cache, and it must precede allQuotesViewModel, the next statement, which
    // takes it.
    this.rateManager =
        RateCardManagerFactory.create(sharedPreferencesProvider, analyticsTrackerProvider);
    // Each AllQuotesViewModel built also pulls a new RateCardManager from rateManager.
    this.allQuotesViewModel =
        AllQuotesViewModelFactory.create(
            quoteDaoProvider, schedulersProvider, rateManager);
    this.authorQuotesViewModel =
        AuthorQuotesViewModelFactory.create(
            authorDaoProvider, quoteDaoProvider, schedulersProvider);
    this.authorsViewModel =
        AuthorsViewModelFactory.create(authorDaoProvider, schedulersProvider);
    this.bookQuotesViewModel =
        BookQuotesViewModelFactory.create(
            bookDaoProvider, quoteDaoProvider, schedulersProvider);
    this.booksViewModel =
        BooksViewModelFactory.create(bookDaoProvider, schedulersProvider);
    this.favoriteQuotesViewModel =
        FavoriteQuotesViewModelFactory.create(quoteDaoProvider, schedulersProvider);
    this.randomQuoteViewModel =
        RandomQuoteViewModelFactory.create(
            quoteDaoProvider, authorDaoProvider, schedulersProvider);
    this.tagQuotesViewModel =
        TagQuotesViewModelFactory.create(
            tagDaoProvider, quoteDaoProvider, schedulersProvider);
    this.tagsViewModel =
        TagsViewModelFactory.create(tagDaoProvider, schedulersProvider);
    this.singleQuoteViewModel =
        SingleQuoteViewModelFactory.create(
            quoteDaoProvider, authorDaoProvider, schedulersProvider);
    // Must precede imagePagerViewModel, which takes it. The fragments, the notification service
    // and the presenters also read it.
    this.quoteImageStoreProvider =
        DoubleCheck.provider(QuoteImageStoreFactory.getInstance());
    // Takes the cached schedulers, ApiService and image store, so each new ImagePagerViewModel
    // works over the same three objects.
    this.imagePagerViewModel =
        ImagePagerViewModelFactory.create(
            schedulersProvider, apiServiceProvider, quoteImageStoreProvider);
    // Must precede premiumViewModel. MainActivity, PremiumFragment and PremiumStartupDialog read
    // it as well.
    this.billingManagerProvider =
        DoubleCheck.provider(BillingManagerFactory.create(applicationProvider));
    // Must follow billingManagerProvider, which it takes; it is the last provider assigned before
    // the map.
    this.premiumViewModel =
        PremiumViewModelFactory.create(billingManagerProvider);
    // 14 matches the fourteen put(...) calls below, one per view-model provider assigned above. A
    // view model missing from this list cannot be looked up through viewModelFactory.
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(14);
    // Insertion order follows the assignments above; lookups go by class key, so reordering these
    // lines changes nothing but that order.
    viewModelMapBuilder.put(fr.melrolia.ui.main.MainViewModel.class, mainViewModel);
    viewModelMapBuilder.put(SplashViewModel.class, splashViewModel);
    viewModelMapBuilder.put(fr.melrolia.ui.allquotes.AllQuotesViewModel.class, allQuotesViewModel);
    viewModelMapBuilder.put(
        fr.melrolia.ui.authorquotes.AuthorQuotesViewModel.class,
        authorQuotesViewModel);
    viewModelMapBuilder.put(fr.melrolia.ui.authors.AuthorsViewModel.class, authorsViewModel);
    viewModelMapBuilder.put(
        fr.melrolia.ui.bookquotes.BookQuotesViewModel.class,
        bookQuotesViewModel);
    viewModelMapBuilder.put(fr.melrolia.ui.books.BooksViewModel.class, booksViewModel);
    viewModelMapBuilder.put(
        fr.melrolia.ui.favoritequotes.FavoriteQuotesViewModel.class,
        favoriteQuotesViewModel);
    viewModelMapBuilder.put(
        fr.melrolia.ui.randomquote.RandomQuoteViewModel.class,
        randomQuoteViewModel);
    viewModelMapBuilder.put(fr.melrolia.ui.tagquotes.TagQuotesViewModel.class, tagQuotesViewModel);
    viewModelMapBuilder.put(fr.melrolia.ui.tags.TagsViewModel.class, tagsViewModel);
    viewModelMapBuilder.put(
        fr.melrolia.ui.singlequote.SingleQuoteViewModel.class,
        singleQuoteViewModel);
    viewModelMapBuilder.put(
        fr.melrolia.ui.imagepager.ImagePagerViewModel.class,
        imagePagerViewModel);
    // PremiumViewModel is looked up through this key; without it, PremiumFragment and the startup
    // dialog could not obtain one from viewModelFactory.
    viewModelMapBuilder.put(PremiumViewModel.class, premiumViewModel);
    this.viewModelFactories = viewModelMapBuilder.build();
    // Must follow viewModelFactories. Every activity and fragment that takes a view-model factory
    // receives this provider's get() result.
    this.viewModelFactory =
        DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelFactories));
    // Last because nothing in this method passes it on. The subcomponent initialize methods read
    // it later.
    this.remoteConfigProvider =
        RemoteConfigFactory.create(appModuleParam);
  }

  @Override
  public void inject(BaseApplication application) {
    // This class never calls it on its own, so BaseApplication receives its injector map and
    // UserIdProvider only when something passes it here.
    injectBaseActivity(application);
  }

  /**
   * appModule and appInstance are assigned before initialize, because provideContext,
   * provideQuoteDao, provideAuthorDao and injectMainActivity read those fields. initialize itself
   * works only from its parameters.
   */
  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
      Application applicationParam) {
    this.appModule = appModuleParam;
    this.appInstance = applicationParam;
    // After initialize returns, build() hands out the component, so no caller can see a provider
    // field still unassigned.
    initialize(appModuleParam, networkModuleParam, applicationParam);

  }

}
