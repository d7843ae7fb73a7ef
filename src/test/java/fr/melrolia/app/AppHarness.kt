/*
 * Runs the app's real start-up under Robolectric. startServer() must come first because it sets
 * the system property that holds the app's API base URL. launch() calls it and starts the launcher
 * activity, and runSplash() then completes the splash that this activity opened for result.
 * waitUntil() is the polling loop the other helpers rely on, and visibleTexts() walks a view tree
 * for assertions.
 */
package fr.melrolia.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.melrolia.stub.ApiStubServer
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as it starts: the API stand-in on loopback, the launcher activity from the manifest with
 * the real AppImpl, and the first-start flow (Main -> Splash import -> Continue -> Main resync).
 */
object AppHarness {

    /**
     * Kept in this object, so every test class in the JVM shares one server and its data.
     */
    private var server: ApiStubServer? = null

    /** Starts the API stand-in once per JVM on a free loopback port and points the app's base URL at it. */
    fun startServer(): ApiStubServer {
        // Port 0 lets the OS pick a free port; the server is created on the first call only.
        val running = server ?: ApiStubServer(0).also { server = it }
        // Set on every call, so this points the app back at the shared server after
        // ImageQuoteKit.startWithData set another URL.
        System.setProperty("fr.melrolia.api.url", running.baseUrl)
        return running
    }

    /** Lets the main looper and the app's background schedulers run until [done] holds. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round idles the main looper and then checks done, so waitUntil { true } idles
            // exactly once. The 20 ms sleep lets background scheduler threads progress; after the
            // timeout, which defaults to 10 s, check throws IllegalStateException "timed out".
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Starts the manifest's launcher activity. */
    fun launch(): ActivityController<Activity> {
        startServer()
        val context = RuntimeEnvironment.getApplication()
        // The launcher is looked up from the manifest instead of naming an activity, so the test
        // starts whatever the manifest declares.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Runs the splash that [main] opened for result: import, Continue, and the result handed back. */
    fun runSplash(main: Activity): SplashActivity {
        // Takes the next activity that main started for result; check fails unless that activity
        // is SplashActivity.
        val request = shadowOf(main).nextStartedActivityForResult
        check(request.intent.component!!.className == SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, request.intent).setup().get()
        val continueButton = splash.findViewById<View>(fr.melrolia.R.id.continue_button)
        // Continue appears only once the import has finished.
        waitUntil { continueButton.visibility == View.VISIBLE }
        continueButton.performClick()
        val result = shadowOf(splash)
        check(splash.isFinishing)
        // Hands the splash's result code and data back to main, as the framework would, so main
        // carries on with its resync.
        shadowOf(main).receiveResult(request.intent, result.resultCode, result.resultIntent)
        return splash
    }

    /** Launches the app and goes through the first start; returns the main activity with data in Room. */
    fun startWithData(): MainActivity {
        val main = launch().get() as MainActivity
        runSplash(main)
        // One more idle, so main has handled the result before a test uses it.
        waitUntil { true }
        return main
    }

    /** The texts of the shown (visible) text views under [root], in layout order. */
    fun visibleTexts(root: View): List<String> {
        // A view that isn't shown prunes its whole subtree. Blank texts are dropped, and children
        // are visited by index, so the output follows layout order.
        if (!root.isShown) return emptyList()
        if (root is TextView) return listOf(root.text.toString()).filter { it.isNotBlank() }
        if (root !is ViewGroup) return emptyList()
        return (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
    }

    fun texts(activity: Activity) = visibleTexts(activity.window.decorView)
}
