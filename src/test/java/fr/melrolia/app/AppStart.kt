/*
 * Makes no assertions: start() walks the first-start flow through AppHarness, prints each screen
 * with show(), and then renders the main window to a file. show() prints an activity's visible
 * texts and, for a FragmentActivity, the texts of each DialogFragment's window.
 */
package fr.melrolia.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import fr.melrolia.ui.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * README's start: launches the app under Robolectric against the API stand-in on loopback, lets the
 * first-start flow run (Main -> Splash import -> Continue -> Main resync), prints what each shown screen
 * holds and writes a PNG of the main window to target/start-main.png. Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private fun show(activity: Activity, screen: String) {
        println("== $screen (${activity.javaClass.simpleName})")
        AppHarness.texts(activity).forEach { println("   $it") }
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { dialog ->
            println("   dialog ${dialog.javaClass.simpleName}:")
            dialog.dialog?.window?.decorView?.let { AppHarness.visibleTexts(it) }?.forEach { println("      $it") }
        }
    }

    @Test
    fun start() {
        val server = AppHarness.startServer()
        println("API stand-in at ${server.baseUrl}")
        val main = AppHarness.launch().get() as MainActivity
        show(main, "first start")
        val splash = AppHarness.runSplash(main)
        show(splash, "splash after import")
        // The resync counts as started once the server sees more requests than it had before; 1.5
        // s more of wall time is then allowed for the responses to reach the screen.
        val requests = server.requestCount
        AppHarness.waitUntil { server.requestCount > requests }
        val settled = System.currentTimeMillis() + 1_500
        AppHarness.waitUntil { System.currentTimeMillis() > settled }
        show(main, "main after resync")
        val view = main.window.decorView
        // At least 1 x 1, because createBitmap throws for a zero size, which an unlaid-out window
        // would give.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the parent directories are created so
        // the write doesn't fail when target is missing.
        val png = File("target/start-main.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window written to ${png.absolutePath}")
    }
}
