/*
 * Builds SyncRepository by hand from the app's Dagger modules and factories, over a Robolectric
 * database and an ApiStubServer, and runs real syncs against it. The first test imports the
 * bundled data and works out from the server's own items which ids are newer than the bundle. It
 * checks that a sync stores exactly those, and that a second sync makes only one request per type
 * and changes nothing. The second test checks that without a network every sync fails before any
 * request and works again once the network returns. lists() reads the four paged lists, and ids()
 * turns their rows into sets of ids.
 */
package fr.melrolia.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.paging.DataSource;
import androidx.paging.PagedList;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import fr.melrolia.data.api.ApiService;
import fr.melrolia.data.api.PagedFetcherFactory;
import fr.melrolia.data.platform.NetworkMonitorFactory;
import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.datasource.DataImporterFactory;
import fr.melrolia.db.AppDb;
import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.BookDao;
import fr.melrolia.db.QuoteBookJoinDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.db.QuoteTagJoinDao;
import fr.melrolia.db.TagDao;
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
import fr.melrolia.di2.RetrofitFactory;
import fr.melrolia.di2.SharedPreferencesFactory;
import fr.melrolia.di2.TagDaoFactory;
import fr.melrolia.error.AppException;
import fr.melrolia.repository.RepositoryFactory;
import fr.melrolia.repository.SyncRepository;
import fr.melrolia.rx.AppRxSchedulers;
import fr.melrolia.stub.ApiStubServer;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import retrofit2.Retrofit;

/**
 * SyncRepository -> PagedFetcher -> ApiService -> Retrofit/OkHttp/Moshi from NetworkModule ->
 * the API stand-in (stubs/) on a free loopback port. The objects are wired from the project's
 * modules and factories the way DaggerAppComponent.initialize wires them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncRepositoryTest {

  private ApiStubServer server;
  /**
   * DoubleCheck-wrapped providers return the same instance on every get(), so the prefs and db
   * that the test reads are the ones the repository and importer use.
   */
  private Provider<AppPrefs> prefs;
  private Provider<AppDb> db;
  private Provider<AppRxSchedulers> schedulers;
  private Provider<TagDao> tagDao;
  private Provider<BookDao> bookDao;
  private Provider<AuthorDao> authorDao;
  private Provider<QuoteDao> quoteDao;
  private SyncRepository sync;
  private DataImporterFactory importer;

  @Before
  public void setUp() throws Exception {
    server = new ApiStubServer(0);
    // Set before any provider below is resolved, and cleared in tearDown so that later tests do
    // not inherit this server's address.
    System.setProperty("fr.melrolia.api.url", server.getBaseUrl());
    AppModule appModule = new AppModule();
    NetworkModule networkModule = new NetworkModule();
    Application app = RuntimeEnvironment.getApplication();
    Provider<Context> context = ContextFactory.create(appModule, () -> app);
    prefs = DoubleCheck.provider(PreferenceStoreFactory.create(appModule,
        DoubleCheck.provider(SharedPreferencesFactory.create(appModule, context))));
    db = DoubleCheck.provider(AppDatabaseFactory.create(appModule, context));
    // Each factory is matched to the provider type that its create returns, not to its name: here
    // AnalyticsFactory yields the AppRxSchedulers, and below, for example, ImageDaoFactory yields
    // the TagDao.
    schedulers = DoubleCheck.provider(AnalyticsFactory.create(appModule));
    // SingleCheck also caches the first Moshi, but without DoubleCheck's locking.
    Provider<Moshi> moshi = SingleCheck.provider(MoshiFactory.create(networkModule));
    Provider<OkHttpClient> client = DoubleCheck.provider(OkHttpClientFactory.create(networkModule,
        DoubleCheck.provider(NetworkMonitorFactory.create(context))));
    Provider<Retrofit> retrofit =
        DoubleCheck.provider(RetrofitFactory.create(networkModule, moshi, client));
    Provider<ApiService> api = DoubleCheck.provider(ApiServiceFactory.create(networkModule, retrofit));
    // The DAO providers are not cached: each get() goes back to its factory, which is given the
    // one cached AppDb.
    tagDao = ImageDaoFactory.create(appModule, db);
    bookDao = QuoteDaoFactory.create(appModule, db);
    authorDao = CacheDaoFactory.create(appModule, db);
    quoteDao = AuthorDaoFactory.create(appModule, db);
    Provider<QuoteTagJoinDao> quoteTagJoinDao = FavoriteDaoFactory.create(appModule, db);
    Provider<QuoteBookJoinDao> quoteBookJoinDao = TagDaoFactory.create(appModule, db);
    // get() is called once here, and this single repository serves both tests' calls.
    sync = RepositoryFactory.create(PagedFetcherFactory.create(api), prefs, schedulers, tagDao,
        bookDao, authorDao, quoteDao, quoteTagJoinDao, quoteBookJoinDao).get();
    // The importer writes through the same database and prefs, so the timestamps it stores are
    // where the syncs start from.
    importer = DataImporterFactory.create(context, moshi, db, authorDao, bookDao, tagDao, quoteDao,
        quoteBookJoinDao, quoteTagJoinDao, prefs);
  }

  @After
  public void tearDown() {
    System.clearProperty("fr.melrolia.api.url");
    server.stop();
    // db.get() returns the cached database, so this closes the instance that the test used rather
    // than opening a new one.
    db.get().close();
  }

  @Test
  public void syncStoresWhatIsNewerThanTheBundleThenNothingMore() {
    // The bundle's import first, as on a fresh install: the timestamps become the bundle's last_update.
    assertNull(importer.get().importDefaultBundle()
        .subscribeOn(schedulers.get().getDatabase()).blockingGet());
    // Completable.blockingGet returns the error or null, so the null above means that the import
    // completed; its quote timestamp is the line between old and new.
    long bundleTime = prefs.get().getQuoteLastUpdate();
    assertTrue(bundleTime > 0);
    // newer() reads the server's own items, so the expected ids do not depend on what the sync
    // writes; an author with updated_at above bundleTime must appear after the sync.
    Set<Long> newAuthors = newer("author", bundleTime);
    Set<Long> newTags = newer("tag", bundleTime);
    Set<Long> newBooks = newer("book", bundleTime);
    Set<Long> newQuotes = newer("quote", bundleTime);
    // Requiring more new authors and quotes than ApiStubServer.PAGE_SIZE means that those two
    // syncs cannot be served by a single page of that size.
    assertTrue(newAuthors.size() > ApiStubServer.PAGE_SIZE && newQuotes.size() > ApiStubServer.PAGE_SIZE);
    // Indexes in every lists() result: 0 authors, 1 tags, 2 books, 3 quotes.
    List<List<?>> before = lists();
    assertTrue(!before.get(0).isEmpty() && !before.get(3).isEmpty());
    // The new tags and quotes are not stored yet, so finding them later shows that the sync wrote
    // them.
    assertTrue(disjoint(ids(before.get(1), "tag"), newTags));
    assertTrue(disjoint(ids(before.get(3), "quote"), newQuotes));

    syncAll();
    List<List<?>> after = lists();
    assertTrue(ids(after.get(0), "author").containsAll(newAuthors));
    assertTrue(ids(after.get(1), "tag").containsAll(newTags));
    assertTrue(ids(after.get(2), "book").containsAll(newBooks));
    assertTrue(ids(after.get(3), "quote").containsAll(newQuotes));
    // The sync adds to the bundle's quotes rather than replacing them.
    assertTrue(ids(after.get(3), "quote").containsAll(ids(before.get(3), "quote")));
    AppPrefs p = prefs.get();
    for (long t : new long[] {p.getAuthorLastUpdate(), p.getTagLastUpdate(), p.getBookLastUpdate(),
        p.getQuoteLastUpdate()}) {
      assertTrue("timestamp advanced", t > bundleTime);
    }

    // Nothing is newer than the stored timestamps now: one empty page a type, lists unchanged.
    int requests = server.getRequestCount();
    syncAll();
    // Exactly four requests, one per type, even for types that took several pages the first time.
    assertEquals(requests + 4, server.getRequestCount());
    // The lists are compared whole and in order, so a changed or moved row also fails.
    assertEquals(after, lists());
  }

  @Test
  public void offlineSyncFailsWithAppExceptionBeforeAnyRequest() {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Makes a disconnected Wi-Fi network the active one reported by the ConnectivityManager
    // shadow.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
        NetworkInfo.State.DISCONNECTED));
    for (Completable job : Arrays.asList(sync.syncTags(), sync.syncAuthors(), sync.syncBooks(),
        sync.syncQuotes())) {
      // blockingGet returns the error instead of throwing, so each of the four failures is checked
      // in turn.
      Throwable error = job.subscribeOn(schedulers.get().getNetwork()).blockingGet();
      // If the error is not an AppException, the failure message shows what was thrown.
      assertTrue(String.valueOf(error), error instanceof AppException);
    }
    // No request reached the server for any of the four syncs.
    assertEquals(0, server.getRequestCount());
    // Nothing was imported in this test, so the timestamps stay at 0 when the syncs fail.
    assertEquals(0L, prefs.get().getTagLastUpdate());
    assertEquals(0L, prefs.get().getQuoteLastUpdate());

    // Back online, the same path reaches the server again.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
        NetworkInfo.State.CONNECTED));
    // A null result means that syncTags completed on the restored network.
    assertNull(sync.syncTags().subscribeOn(schedulers.get().getNetwork()).blockingGet());
    assertTrue(server.getRequestCount() > 0);
    assertTrue(prefs.get().getTagLastUpdate() > 0);
  }

  /** As MainViewModel starts it: the four syncs at once, on the network scheduler. */
  private void syncAll() {
    // mergeArray subscribes to all four at once; blockingAwait returns false after 60 seconds,
    // which fails the assert instead of hanging the test.
    assertTrue(Completable.mergeArray(sync.syncTags(), sync.syncAuthors(), sync.syncBooks(),
        sync.syncQuotes()).subscribeOn(schedulers.get().getNetwork()).blockingAwait(60, TimeUnit.SECONDS));
  }

  /** The authors, tags, books and all-quotes lists the screens page through, read off the main thread. */
  private List<List<?>> lists() {
    // Runs on the disk scheduler and is waited for, so the DAO queries do not run on the test's
    // main thread.
    return Single.fromCallable(() -> Arrays.<List<?>>asList(
        load(authorDao.get().getAuthorsWithQuoteCount()), load(tagDao.get().getTagsWithQuoteCount()),
        load(bookDao.get().getBooksWithAuthor()), load(quoteDao.get().getAllQuotes())))
        .subscribeOn(schedulers.get().getDisk()).blockingGet();
  }

  private static <T> List<T> load(DataSource.Factory<Integer, T> factory) {
    // With a page size of 500 and direct executors, the initial load runs inside build() on this
    // thread, and the copy holds what that load returned.
    PagedList<T> list = new PagedList.Builder<>(factory.create(), 500)
        .setFetchExecutor(Runnable::run).setNotifyExecutor(Runnable::run).build();
    return new ArrayList<>(list);
  }

  private static Set<Long> ids(List<?> rows, String kind) {
    Set<Long> ids = new HashSet<>();
    // A row of a different kind than the one named throws ClassCastException in the cast.
    for (Object row : rows) ids.add(ID.get(kind).apply(row));
    return ids;
  }

  /**
   * Maps each kind name to a function that reads the id of the row's entity; it is filled once in
   * the static block.
   */
  private static final Map<String, Function<Object, Long>> ID = new HashMap<>();

  static {
    ID.put("author", r -> ((fr.melrolia.model.AuthorWithQuoteCount) r).getAuthor().getId());
    ID.put("tag", r -> ((fr.melrolia.model.TagWithQuoteCount) r).getTag().getId());
    ID.put("book", r -> ((fr.melrolia.model.BookWithAuthorName) r).getBook().getId());
    ID.put("quote", r -> ((fr.melrolia.model.QuoteWithAuthorName) r).getQuote().getId());
  }

  /** Ids of the stand-in's items of a kind changed after t, read from its own data. */
  private Set<Long> newer(String kind, long t) {
    Set<Long> ids = new HashSet<>();
    // Items are maps of strings, so updated_at and id are parsed; for example, updated_at 200
    // against t = 100 adds that item's id.
    for (Map<String, String> item : server.items(kind)) {
      if (Long.parseLong(item.get("updated_at")) > t) ids.add(Long.parseLong(item.get("id")));
    }
    return ids;
  }

  private static boolean disjoint(Set<Long> a, Set<Long> b) {
    // Computes the intersection on a copy with retainAll, leaving both arguments unchanged.
    Set<Long> both = new HashSet<>(a);
    both.retainAll(b);
    return both.isEmpty();
  }
}
