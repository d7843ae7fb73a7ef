/*
 * Runs the app's drawer-and-toolbar navigation shell and its startup work. onCreate starts the
 * remote config fetch, wires the toolbar, NavController and drawer menu, and observes the view
 * model so each sync-completed event opens SplashActivity for result. It also hooks billing to the
 * lifecycle, offers the premium dialog to free users on a fresh start, updates topics, logs
 * notification launches, and asks for ad consent, which leads to the thumbnail ad. A splash result
 * of RESULT_OK under request code 4299 makes the view model sync again.
 */
package fr.melrolia.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ogury.cm.OguryChoiceManager
import com.ogury.cm.OguryConsentListener
import com.ogury.core.OguryError
import com.ogury.ed.OguryThumbnailAd
import com.ogury.ed.OguryThumbnailAdListener
import fr.melrolia.R
import fr.melrolia.ViewIds
import fr.melrolia.base.BaseActivity
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.BillingManager
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.data.platform.TopicSubscriptionManager
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.datasource.PremiumStatus
import fr.melrolia.di.injectors.platform.PremiumStartupDialog
import fr.melrolia.ui.custom.UpdateReminder
import fr.melrolia.ui.splash.SplashActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import javax.inject.Inject

class MainActivity : BaseActivity() {

    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var preferences: AppPrefs
    @Inject lateinit var topicRegistration: TopicSubscriptionManager
    @Inject lateinit var billingManager: BillingManager
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var updateReminder: UpdateReminder
    @Inject lateinit var remoteConfig: FirebaseRemoteConfig
    @Inject lateinit var socialShare: dagger.Lazy<QuoteShareHelper>

    private lateinit var navController: NavController
    private lateinit var viewModel: MainViewModel


    /**
     * Set to true in the remote config completion callback, whether the fetch succeeded or failed.
     */
    private var configLoaded = false

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private var viewCache = HashMap<Int, View?>()


    /**
     * Create and load [OguryThumbnailAd] only for FREE users
     */
    private fun loadThumbnailAd() {
        // Premium users return before any ad object is created; onAdLoaded checks again, so the ad
        // is shown only if the user is still free when it arrives.
        if(PremiumStatus.isPremium()) return

        // 1. Create an OguryThumbnailAd instance
        val thumbnailAd = OguryThumbnailAd(this, // Your current Activity
                "YOUR_OGURY_AD_UNIT_ID") // Your ad unit ID

        // 2. Create and set a listener to react to ad events
        thumbnailAd.setListener(object: OguryThumbnailAdListener {
            override fun onAdLoaded() {
                // show the ad to free users only
                if(PremiumStatus.isFree()) thumbnailAd.show(this@MainActivity)
            }

            override fun onAdError(error: OguryError) {
                // Load failures are only logged; no retry is made.
                timber.log.Timber.d("ThumbnailAd - onAdError - ${error.localizedMessage} ")
            }

            override fun onAdDisplayed() {
            }

            override fun onAdClosed() {
            }

            override fun onAdClicked() {
            }
        })

        // 3. Load an ad
        thumbnailAd.load()

    }

    /**
     * Single-top launch keeps a second copy of the current destination off the back stack when its
     * item is tapped again; the result tells the caller whether navigation happened.
     */
    private fun navigateToMenuItem(item: MenuItem, controller: NavController, isDeepLink: Boolean): Boolean {
        val builder = NavOptions.Builder()
        builder.setLaunchSingleTop(true)
        builder.setEnterAnim(R.anim.nav_default_enter_anim)
        builder.setExitAnim(R.anim.nav_default_exit_anim)
        builder.setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
        builder.setPopExitAnim(R.anim.nav_default_pop_exit_anim)

        // Only deep-link navigation passes the start destination to setPopUpTo(); menu taps use isDeepLink
        // = false.
        if (isDeepLink) {
            // Pops back to the start destination, keeping it (inclusive = false), before the new
            // destination is pushed.
            builder.setPopUpTo(controller.graph.startDestination, false)
        }

        val options = builder.build()

        // An IllegalArgumentException from navigate() reports the item as unhandled instead of crashing.
        return try {
            controller.navigate(item.itemId, null, options)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    private fun initRemoteConfig() {
        // With a 3600-second minimum interval, a fetch made within an hour of the last one is
        // served from cached values.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(object : OnCompleteListener<Boolean> {
                override fun onComplete(task: Task<Boolean>) {
                    if (task.isSuccessful) {
                        timber.log.Timber.d("Remote Config fetch succeed")
                    } else {
                        timber.log.Timber.d("Remote Config fetch failed")
                    }
                    // Read in both branches, so after a failed fetch the reminder is built from
                    // whatever value is already active, or from the XML defaults set above.
                    val data = remoteConfig.getString("update_reminder")
                    updateReminder.parseConfig(data)
                    updateReminder.checkForUpdate()
                    configLoaded = true
                }
            })
    }

    private fun setupNavigationView(navigationView: NavigationView, navController: NavController) {
        navigationView.setNavigationItemSelectedListener(object :
                    NavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                   // The drawer is closed only when the NavigationView sits directly inside a
                   // DrawerLayout.
                   val parent = navigationView.parent
                    when (item.itemId) {
                        R.id.nav_recommend -> {
                            (parent as? DrawerLayout)?.closeDrawer(navigationView)
                            socialShare.get().shareRecommendApp()
                            // Returning false keeps the share item from being shown as selected,
                            // since it opens no destination.
                            return false
                        }
                        else -> {
                            // If navigate() rejects the item, the drawer stays open and false is
                            // returned.
                            val handled = navigateToMenuItem(item, navController, isDeepLink = false)
                            if (handled && parent is DrawerLayout) {
                                parent.closeDrawer(navigationView)
                            }
                            return handled
                        }
                    }
                }
            })

        // Keeps the checked menu item in step with destinations reached by any route, including
        // back and up.
        navController.addOnDestinationChangedListener(MenuSyncListener(navigationView))
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // pass the result to social share helper to handle the result
        socialShare.get().onActivityResult(requestCode, resultCode, data)

        // the splash screen returned successfully, sync again
        if(requestCode == 4299 && resultCode == Activity.RESULT_OK){
            // Runs only for the 4299 request code used when onCreate launches SplashActivity, and
            // only on RESULT_OK.
            viewModel.resync()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any findCachedView call, which looks views up in this layout.
        setContentView(R.layout.activity_main)

        initRemoteConfig()

        setSupportActionBar(findCachedView(ViewIds.toolbar) as Toolbar?)
        navController = androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment)
        val navigationView = findCachedView(ViewIds.navView) as NavigationView
        setupNavigationView(navigationView, navController)

        // Passing the DrawerLayout makes the start destination show a drawer icon and other
        // destinations an up arrow; the home tap at the start destination is handled in
        // onOptionsItemSelected.
        androidx.navigation.ui.NavigationUI.setupActionBarWithNavController(this, navController, findCachedView(ViewIds.drawerLayout) as DrawerLayout?)


        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(MainViewModel::class.java)


        // Every emission starts SplashActivity again for result; the emitted value itself is
        // ignored.
        viewModel.getSyncCompleted().observe(this, Observer {
            startActivityForResult(Intent(this@MainActivity, SplashActivity::class.java),
                    4299)
        })

        // Make billingManager aware of activity lifecycle
        lifecycle.addObserver(billingManager)
        // The startup premium offer, to a user not known as premium
        if (savedInstanceState == null && PremiumStatus.isFree()) PremiumStartupDialog().show(supportFragmentManager, "premium_startup")
        // Runs on every onCreate, including recreation after a configuration change, unlike the
        // premium dialog above, which needs a null savedInstanceState.
        topicRegistration.updateTopics()

        if (intent.hasExtra("fr.melrolia.extra.LAUNCHED_FROM_NOTIFICATION_TYPE")) {
            // The extra is read only when present, and its value is logged as the source of the
            // notification that opened the app.
            val source = intent.getStringExtra("fr.melrolia.extra.LAUNCHED_FROM_NOTIFICATION_TYPE")!!
            analytics.logNotificationOpened(source)
        }



        // The rate library decides from its own stored conditions whether to show the dialog.
        hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(this)

        // A consent answer and an error both lead to loadThumbnailAd, which still skips premium
        // users.
        OguryChoiceManager.ask(this@MainActivity, object : OguryConsentListener {
            override fun onComplete(answer: OguryChoiceManager.Answer) {
                // 3. The processing is same in case when the user has consented or withdrawn his consent
                loadThumbnailAd()

            }
            override fun onError(exception: OguryError) {
                // 4. The processing is same in case when an error occurred
                loadThumbnailAd()

            }
        })
    }

    override fun onDestroy() {
        // Subscriptions in this composite are released before the activity is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val controller = navController
        val startDestinations = controller.graph.startDestination
        // When currentDestination is null the comparison is false, and the event goes to super.
        val atRootDestination = (startDestinations == controller.currentDestination?.id)

        // Only the home button at the start destination opens the drawer; at a nested destination
        // the same tap goes to super, and up navigation goes through onSupportNavigateUp.
        if (item.itemId == android.R.id.home && atRootDestination) {
            val drawerLayout = findCachedView(ViewIds.drawerLayout) as DrawerLayout
            drawerLayout.openDrawer(GravityCompat.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Both run on every resume, so the forced update dialog and the purchase state are
        // rechecked each time the activity comes back to the front.
        updateReminder.showForcedUpdateDialog()

        billingManager.queryPurchases()

    }



    /**
     * The first call for an id stores the result of findViewById; a null result is looked up again
     * on the next call because null reads as a miss.
     */
    fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view
    }
}
