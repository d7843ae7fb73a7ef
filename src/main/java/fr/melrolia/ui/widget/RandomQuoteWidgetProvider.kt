/*
 * Runs a home-screen widget that shows a random quote with its author, plus a refresh button. Each
 * update, whether from the system or from a refresh tap, builds fresh RemoteViews, attaches a
 * refresh broadcast for that widget id, and queries a random quote and its author.
 * RandomQuoteWidgetUpdater binds the result on the main scheduler: it sets the text and a deep
 * link to the quote screen, then pushes the views. Errors are only logged. The DAO and scheduler
 * fields are injected in onUpdate and onReceive before they are used.
 */
package fr.melrolia.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import fr.melrolia.BaseApplication
import fr.melrolia.R
import fr.melrolia.db.AuthorDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.Author
import fr.melrolia.model.Quote
import fr.melrolia.rx.AppRxSchedulers
import fr.melrolia.rx.plusAssign
import fr.melrolia.ui.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

/**
 * Lets a plain function reference serve as the error handler once it is wrapped in
 * FunctionConsumer.
 */
private object ThrowableLogger {
    fun logError(e: Throwable) {
        Timber.e(e)
    }
}

private class RandomQuoteWidgetUpdater(
    private val views: RemoteViews,
    private val context: Context,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int
) : Consumer<Pair<Quote, Author?>> {
    override fun accept(t: Pair<Quote, Author?>) {
        bindQuote(t)
    }

    private fun bindQuote(pair: Pair<Quote, Author?>) {
        val quote = pair.first
        val author = pair.second

        val text = quote.quote
        // With an author, the name goes on its own line, so text "A" and screenName "B" give "A\n—
        // B". Without an author, the bare quote is shown.
        val textWithAuthor = if (author != null) {
            "$text\n— ${author.screenName}"
        }
        else {
            text
        }

        views.setTextViewText(R.id.text, textWithAuthor)
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.single_quote_fragment)
            .setArguments(bundleOf("quote_id" to quote.id))
            .createPendingIntent()

        views.setOnClickPendingIntent(R.id.text, pendingIntent)
        // Pushes the whole RemoteViews, so the refresh click intent that updateWidget set earlier
        // is sent along with the text.
        manager.updateAppWidget(appWidgetId, views)
    }
}

/**
 * Implementation of App Widget functionality.
 */
class RandomQuoteWidgetProvider : AppWidgetProvider() {

    @Inject lateinit var quoteDao: QuoteDao
    @Inject lateinit var authorDao: AuthorDao
    @Inject lateinit var schedulers: AppRxSchedulers

    private val disposables = CompositeDisposable()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        (context.applicationContext as BaseApplication).appComponent.inject(this)

        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetId)
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        disposables.dispose()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        (context.applicationContext as BaseApplication).appComponent.inject(this)

        if (intent.action == UPDATE_CLICK) {
            // A missing extra yields -1, and then no widget is refreshed.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
            if (appWidgetId != -1) {
                updateWidget(context, appWidgetId)
            }
        }
    }

    private fun createUpdatePendingIntent(context: Context, appWidgetId: Int): PendingIntent {
        // An explicit intent directed at the current class (the "self").
        val intent = Intent(context, RandomQuoteWidgetProvider::class.java)
        intent.action = UPDATE_CLICK
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Setting the data URI from the intent itself makes each widget id's intent distinct under
        // Intent.filterEquals, which ignores extras. Without it, all widgets would share one
        // PendingIntent for request code 0, and FLAG_UPDATE_CURRENT would overwrite its widget id.
        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun updateWidget(context: Context, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.widget_random_quote_layout)
        views.setOnClickPendingIntent(R.id.action_refresh, createUpdatePendingIntent(context, appWidgetId))

        val manager = AppWidgetManager.getInstance(context)

        // subscribeOn runs the quote query and the author lookup inside map on the database
        // scheduler; observeOn moves all three callbacks to the main scheduler.
        val disposable = quoteDao.getRandomQuote()
            .map { quote ->
                val author = if (quote.authorId == null) null else authorDao.getAuthorById(quote.authorId)
                quote to author
            }
            .subscribeOn(schedulers.database)
            .observeOn(schedulers.main)
            .subscribe(
                RandomQuoteWidgetUpdater(views, context, manager, appWidgetId),
                FunctionConsumer(ThrowableLogger::logError),
                Action {
                    // The completion callback shows fixed placeholder text and sends taps to the
                    // main activity instead of to a quote.
                    views.setTextViewText(R.id.text, "Aucune citation")
                    val pendingIntent = createMainPendingIntent(context)

                    views.setOnClickPendingIntent(R.id.text, pendingIntent)
                    manager.updateAppWidget(appWidgetId, views)
                }
            )
        disposables += disposable
    }

    private fun createMainPendingIntent(context: Context): PendingIntent =
        Intent(context, MainActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            ).run { PendingIntent.getActivity(context, 0, this, PendingIntent.FLAG_UPDATE_CURRENT) }

    /**
     * The custom action written by createUpdatePendingIntent and checked in onReceive; both must
     * use this same string.
     */
    @Suppress("PropertyName")
    private val UPDATE_CLICK = "UPDATE_CLICK"
}
