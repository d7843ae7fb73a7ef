/*
 * Bootstraps the application process. onCreate builds the Dagger component and injects this
 * instance first, then runs the two subclass hooks, then forces night mode, starts the ad SDKs and
 * configures the rating prompt. Injected fields and appComponent are set only once onCreate has
 * run, so anything reading them must run after that.
 */
package fr.melrolia

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import com.google.android.gms.ads.MobileAds
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import fr.melrolia.datasource.UserIdProvider
import fr.melrolia.di.component.AppComponent
import fr.melrolia.di.component.DaggerAppComponent
import javax.inject.Inject

// An application subclass handles Android bootstrapping.
abstract class BaseApplication : androidx.multidex.MultiDexApplication(), HasAndroidInjector {

    /**
     * Set by it.inject(this) in onCreate and returned by androidInjector, so an injection request
     * before then hits an uninitialized lateinit.
     */
    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var appDependencies: UserIdProvider

    lateinit var appComponent: AppComponent

    override fun androidInjector() = dispatchingActivityInjector

    /**
     * Sets the thresholds the rating prompt waits for (install days, launch count, reminder
     * interval) before monitor() starts tracking; it runs once per process start from onCreate.
     */
    private fun configureLibrary() {
        val library = hotchemi.android.rate.AppRate.with(this)
        library.setInstallDays(3)
        library.setLaunchTimes(3)
        library.setRemindInterval(2)
        library.setShowLaterButton(true)
        library.setDebug(false)
        library.monitor()
    }

    override fun onCreate() {
        super.onCreate()
        // The component is built and injected before the hooks below, so initModules and
        // plantLogTree may rely on injected fields.
        appComponent = DaggerAppComponent.builder()
                .application(this)
                .build()
                .also {
                    it.inject(this)
                }

        initModules()
        // The log tree is planted after initModules, so Timber calls made inside initModules are
        // not handled by it.
        plantLogTree()

        // Use night mode
        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES)
        MobileAds.initialize(applicationContext)

        val configuration = OguryConfiguration.Builder(this, "OGY-XXXXXXXXXXXX").build()
        Ogury.start(configuration)
        configureLibrary()

    }

    protected abstract fun plantLogTree()

    protected abstract fun initModules()
}
