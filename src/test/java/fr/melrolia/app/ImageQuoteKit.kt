/*
 * Helpers shared by the image, quote and widget tests, built on AppHarness. The timing helpers
 * advance the Robolectric clock as well as idling. startWithData(url) runs the first start against
 * a given server and then switches the base URL back to the shared one. started() and chosen()
 * capture the intents a tap fires, the lookup helpers read data back from the shared server and
 * the app's QuoteDao, and setOnline() toggles connectivity through the ConnectivityManager shadow.
 */
package fr.melrolia.app

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.navigation.NavigationView
import fr.melrolia.BaseApplication
import fr.melrolia.R
import fr.melrolia.db.QuoteDao
import fr.melrolia.stub.ApiStubServer
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.widget.RandomQuoteWidgetProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the quote, image and widget screen tests share: screens reached from the drawer, data, shares. */
object ImageQuoteKit {

    val app get() = RuntimeEnvironment.getApplication()

    /** Like AppHarness.waitUntil, but lets the clock run too, so layout passes and posted frames happen. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // Unlike AppHarness.waitUntil, done is checked before the first round, so a condition that
        // already holds returns without running the looper. Each round advances the looper clock
        // by 20 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Lets the app run for [ms] of wall time. */
    fun settle(ms: Long = 800) {
        // waitFor keeps advancing the clock until [ms] of real time have passed, so delayed posted
        // work runs as well.
        val end = System.currentTimeMillis() + ms
        waitFor { System.currentTimeMillis() > end }
    }

    /** First start (splash import) against the API at [url] instead of the shared stand-in. */
    fun startWithData(url: String): MainActivity {
        System.setProperty("fr.melrolia.api.url", url)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // MainActivity is built directly rather than through launch(), because launch() calls
        // startServer(), which would restore the shared URL before the app read this one.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppHarness.startServer() // the app has built its API client; later tests get the shared stand-in
        AppHarness.runSplash(main)
        return main
    }

    /** An API stand-in whose data holds [count] quote images (ids 1..count, heights varying with the id). */
    fun imageServer(count: Int): ApiStubServer {
        val file = File.createTempFile("images", ".txt").apply { deleteOnExit() }
        // With count 3 this gives ids 1 to 3 with heights 900, 1080 and 1260; with count 0 the
        // file is empty, so the server holds no image.
        file.writeText((1..count).joinToString("\n") { "image|$it|2020-01-01|1080|${height(it.toLong())}|Auteur $it||Citation $it" })
        return ApiStubServer(0, file.toPath())
    }

    /**
     * Cycles every four ids: id % 4 of 0, 1, 2 and 3 gives 720, 900, 1080 and 1260. Width is
     * always 1080, so the ratios run from 1.5 down to about 0.86.
     */
    fun height(id: Long) = 720 + (id % 4) * 180

    /** Taps the drawer item [id] and returns the NavHost's fragment once its view is there. */
    fun open(main: MainActivity, id: Int): Fragment {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        // The destination's class name from the nav graph tells which fragment to wait for; the
        // wait also requires that fragment's view, so callers can use requireView().
        val destination = Navigation.findNavController(main, R.id.nav_host_fragment).graph.findNode(id) as FragmentNavigator.Destination
        waitFor { current(main)?.javaClass?.name == destination.className && current(main)?.view != null }
        return current(main)!!
    }

    /**
     * The !! fails if the activity has no nav_host_fragment; the result is null before any child
     * fragment exists.
     */
    fun current(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.firstOrNull()

    /** Runs [action] and returns the activity intent it started (the last one when it started a stack). */
    fun started(action: () -> Unit): Intent {
        val shadow = shadowOf(app)
        // Drains the intents started earlier, so only those that action starts are seen.
        while (shadow.nextStartedActivity != null) Unit
        action()
        var last: Intent? = null
        // Each poll drains every intent started so far and keeps the last one, and polling
        // continues until at least one arrives, so a stack resolves to its top intent.
        waitFor { generateSequence { shadow.nextStartedActivity }.lastOrNull()?.let { last = it }; last != null }
        return last!!
    }

    /** The intent inside a chooser [started] returned. */
    fun chosen(chooser: Intent): Intent {
        // Only ACTION_CHOOSER intents are unwrapped; anything else fails with the intent in the
        // message.
        check(chooser.action == Intent.ACTION_CHOOSER) { "not a chooser: $chooser" }
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** The stand-in's quote with that text, and its author's screen name. */
    fun quoteByText(text: CharSequence): Map<String, String>? =
        AppHarness.startServer().items("quote").firstOrNull { it["quote"] == text.toString() }

    /**
     * first() throws when no author has the quote's author_id.
     */
    fun authorName(quote: Map<String, String>): String =
        AppHarness.startServer().items("author").first { it["id"] == quote["author_id"] }["screen_name"]!!

    /** The app's own QuoteDao (the widget's injection gives it). */
    fun quoteDao(): QuoteDao = RandomQuoteWidgetProvider().also { (app as BaseApplication).appComponent.inject(it) }.quoteDao

    /**
     * Runs the lookup on an io thread and blocks for the isFavorite of the first emission.
     */
    fun isFavorite(id: Long): Boolean =
        Single.fromCallable { quoteDao().getQuoteById(id).blockingFirst().isFavorite }.subscribeOn(Schedulers.io()).blockingGet()

    /** The network the device had before [setOnline] turned it off. */
    private var network: android.net.NetworkInfo? = null

    /** Turns the device's network off (no active network) or back on (the network it had). */
    @Suppress("DEPRECATION")
    fun setOnline(on: Boolean) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Only going offline saves the current network, so a second setOnline(false) in a row
        // would save the null it set; call it once before each setOnline(true).
        if (!on) network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(if (on) network else null)
    }
}
