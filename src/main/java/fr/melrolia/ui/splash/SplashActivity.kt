/*
 * Displays the progress of the data import and lets the user continue, retry or report the
 * failure. onCreate gets a SplashViewModel from the injected factory and observes its SplashState
 * LiveData. Each state runs a show method that sets the text, the progress bar and all three
 * buttons, so the screen depends only on the latest state and not on the states before it. The
 * injected lateinit fields must be assigned before use: the factory in onCreate, analytics in
 * onStart, and mailHelper when the contact button is tapped.
 */
package fr.melrolia.ui.splash

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import fr.melrolia.R
import fr.melrolia.ViewIds
import fr.melrolia.base.BaseActivity
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.MailHelper

/**
 * Shows the progress of the data import and lets the user retry or report an error when it fails.
 */
class SplashActivity
    : BaseActivity() {

    //********************************************* Properties *********************************************//

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var analytics: AnalyticsTracker
    // Being a dagger.Lazy, the mail helper is only resolved by get() when the user taps contact
    // after an error.
    lateinit var mailHelper: dagger.Lazy<MailHelper>

    //********************************************* Life Cycle *********************************************//

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The toolbar is installed before the title is set, and the safe call skips the title if
        // no action bar is available.
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.title = getString(R.string.splash_title)

        // Instantiate view model
        val viewModel = ViewModelProvider(this, viewModelFactory)
                .get(SplashViewModel::class.java)

        // Listen to state change
        viewModel.getState().observe(this, Observer {
            // Only the throwable's message reaches the error screen, and it may be null.
            when (it) {
                SplashState.Loading -> showLoadingState()
                is SplashState.Error -> showErrorState(it.throwable.message)
                SplashState.Success -> showSuccessState()
            }
        })

        // Setup convenient actions
        findViewById<Button>(ViewIds.continue_button).setOnClickListener {
            // Continue is visible only in the success state, so RESULT_OK is only returned after a
            // successful import.
            setResult(Activity.RESULT_OK)
            finish()
        }

        // On retry start import again
        findViewById<Button>(ViewIds.retry_button).setOnClickListener {
            // Retry reuses the same view model, and its Loading state hides the retry button again
            // until the new attempt ends.
            viewModel.startImport()
        }
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreen(this, "Splash Loading")
    }

    // super is not called, so back presses are ignored and the user can leave only through the
    // continue button.
    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    //********************************************* UI State *********************************************//

    private fun showErrorState(message: String?) {
        findViewById<TextView>(ViewIds.text_info).text = getString(R.string.splash_error_loading_text)
        findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        findViewById<Button>(ViewIds.continue_button).visibility = View.GONE
        findViewById<Button>(ViewIds.retry_button).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.contact_button).visibility = View.VISIBLE
        // The listener is replaced on each error so the report carries the latest message, and
        // orEmpty sends an empty report when the message is null.
        findViewById<Button>(ViewIds.contact_button).setOnClickListener {
            mailHelper.get().sendBugReport(message.orEmpty())
        }
    }

    private fun showLoadingState() {
        findViewById<TextView>(ViewIds.text_info).text = getString(R.string.splash_loading)
        findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.continue_button).visibility = View.GONE
        findViewById<Button>(ViewIds.retry_button).visibility = View.GONE
        findViewById<Button>(ViewIds.contact_button).visibility = View.GONE
    }

    private fun showSuccessState() {
        findViewById<TextView>(ViewIds.text_info).text = getString(R.string.splash_success_text)
        findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        findViewById<Button>(ViewIds.continue_button).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.retry_button).visibility = View.GONE
        findViewById<Button>(ViewIds.contact_button).visibility = View.GONE
    }
}
