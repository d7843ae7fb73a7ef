/*
 * Creates app-wide objects from the Application: the Context, a Room database and its DAOs,
 * default preferences wrapped in AppPrefs, remote config and Rx schedulers. The output of one
 * function is the input of the next.
 */
package fr.melrolia.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.db.AppDb
import fr.melrolia.db.AuthorDao
import fr.melrolia.db.BookDao
import fr.melrolia.db.QuoteBookJoinDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.db.QuoteTagJoinDao
import fr.melrolia.db.TagDao
import fr.melrolia.rx.AppRxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppModule {

    /**
     * The Application itself serves as the Context, so objects built from it are not tied to any
     * activity.
     */
    fun provideContext(application: Application): Context = application

    /**
     * The file name melrolia.db fixes the on-disk database, so renaming it opens a new, empty
     * database.
     */
    fun provideDatabase(context: Context): AppDb =
        Room.databaseBuilder(context, AppDb::class.java, "melrolia.db")
            .addMigrations(AppDb.MIGRATION_1_2)
            .build()

    /**
     * Each DAO is read from the AppDb passed in, so all of them share one database when given the
     * same instance.
     */
    fun provideQuoteDao(db: AppDb): QuoteDao = db.quoteDao()

    fun provideAuthorDao(db: AppDb): AuthorDao = db.authorDao()

    fun provideBookDao(db: AppDb): BookDao = db.bookDao()

    fun provideTagDao(db: AppDb): TagDao = db.tagDao()

    fun provideFavoriteDao(db: AppDb): QuoteBookJoinDao = db.quoteBookJoinDao()

    fun provideSettingsDao(db: AppDb): QuoteTagJoinDao = db.quoteTagJoinDao()

    fun provideDefaultPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The SharedPreferences comes in as a parameter, so the default preferences from the function
     * above can be passed in.
     */
    fun providePreferenceStore(prefs: SharedPreferences): AppPrefs = AppPrefs(prefs)

    fun provideRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * The AppRxSchedulers constructor gets, in order, a single-thread scheduler, the IO scheduler
     * twice, and then the Android main thread.
     */
    fun provideSchedulers(): AppRxSchedulers {
        return AppRxSchedulers(
            Schedulers.single(),
            Schedulers.io(),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }
}
