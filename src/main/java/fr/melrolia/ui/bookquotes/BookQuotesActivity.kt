/*
 * Shows one book's header and a paged, searchable list of its quotes. The book id travels in the
 * intent written by start(); onCreate reads it, builds the ViewModel and observes two LiveData
 * streams: the book fills the header and the quote pages go to the adapter. Quotes arrive only
 * after onCreateOptionsMenu passes the search view's text stream to the ViewModel, so onCreate
 * must have set viewModel and bookId before the menu is built. While the app bar collapses,
 * onOffsetChanged turns the offset into a fraction that fades the book layout out and the toolbar
 * book name in, and two flags keep each fade from replaying.
 */
package fr.melrolia.ui.bookquotes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import fr.melrolia.R
import fr.melrolia.base.SearchActivity
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.CustomTabLauncher
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.Book
import fr.melrolia.model.BookWithQuoteCountAndAuthorName
import fr.melrolia.model.Quote
import fr.melrolia.ui.allquotes.QuotesAdapter
import fr.melrolia.ui.custom.EmptyRecyclerView
import fr.melrolia.ui.favoritequotes.FavoriteQuotesAdapter

import com.squareup.picasso.Picasso

import javax.inject.Inject

/**
 * Screen to display the list of quotes of a given book.
 */
class BookQuotesActivity : SearchActivity(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Adapter callbacks. Favorite toggles go to the ViewModel and shares go to the share helper.
     * The adapter is built from this object as a property initializer, so this declaration must
     * stay above the adapter's or the adapter would receive null.
     */
    private val quoteListener = object : QuotesAdapter.QuoteActions {
        override fun onQuoteFavoriteChanged(id: Long, favorite: Boolean) {
            viewModel.setFavorite(id, favorite)
        }

        override fun onShareQuote(quote: Quote) {
            // The dagger.Lazy creates the share helper on the first get() and returns that same
            // instance on later calls.
            socialShare.get().shareQuoteText(quote.id, quote.quote)
        }

        override fun onShareQuoteLink(quote: Quote) {
            socialShare.get().shareQuoteLink(quote.id)
        }
    }

    //<editor-fold desc="Injections">
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var socialShare: dagger.Lazy<QuoteShareHelper>
    @Inject
    lateinit var amazonLinkOpener: CustomTabLauncher
    //</editor-fold>

    //<editor-fold desc="Views and ViewModel">
    private lateinit var viewModel: BookQuotesViewModel
    /**
     * Created when the activity is constructed. It starts empty until the ViewModel's quote
     * LiveData emits.
     */
    private val adapter = FavoriteQuotesAdapter(quoteListener)
    //</editor-fold>

    private var bookId: Long = -1
    /**
     * Stays null until the book LiveData first emits, so earlier clicks on the book button do
     * nothing.
     */
    private var book: Book? = null

    /**
     * Both flags record the state the last fade left each view in. A fade runs only when the
     * scroll fraction crosses a threshold. bookNameShown starts false to match the instant hide in
     * onCreate.
     */
    private var bookNameShown = false
    private var bookLayoutVisible = true

    //<editor-fold desc="Methods">
    private fun updateBookLayout(scrollPercentage: Float) {
        // Example: with totalScrollRange 400, an offset of -200 gives 0.5, so the book layout
        // fades out. Scrolling back below 0.5 fades it in again.
        if (scrollPercentage >= HIDE_THRESHOLD) {
            if (bookLayoutVisible) {
                animateAlpha(findViewById<ConstraintLayout>(R.id.layout_book), ANIMATION_DURATION_MS, View.INVISIBLE)
                bookLayoutVisible = false
            }
        } else {
            if (!bookLayoutVisible) {
                animateAlpha(findViewById<ConstraintLayout>(R.id.layout_book), ANIMATION_DURATION_MS, View.VISIBLE)
                bookLayoutVisible = true
            }
        }
    }

    private fun updateBookName(scrollPercentage: Float) {
        // The name appears only near full collapse. With a range of 400, an offset of -380 gives
        // 0.95. Between 0.5 and 0.95 neither view is visible.
        if (scrollPercentage >= SHOW_THRESHOLD) {
            if (!bookNameShown) {
                animateAlpha(findViewById<TextView>(R.id.book_name), ANIMATION_DURATION_MS, View.VISIBLE)
                bookNameShown = true
            }
        } else {
            if (bookNameShown) {
                animateAlpha(findViewById<TextView>(R.id.book_name), ANIMATION_DURATION_MS, View.INVISIBLE)
                bookNameShown = false
            }
        }
    }

    /**
     * Called for each non-null book emission. It caches the book for the button and fills both
     * name views: the toolbar one that fades in and the one in the header.
     */
    private fun showBook(bookWithCount: BookWithQuoteCountAndAuthorName) {
        val book = bookWithCount.book
        val quoteCount = bookWithCount.quoteCount
        val authorName = bookWithCount.authorName
        this.book = book

        this.findViewById<TextView>(R.id.book_name).text = book.name
        this.findViewById<TextView>(R.id.book_name2).text = book.name
        this.findViewById<TextView>(R.id.author_screen_name).text = authorName ?: getString(R.string.unknown)
        // quoteCount is passed twice: the first picks the plural form and the second fills the
        // format argument.
        this.findViewById<TextView>(R.id.book_quote_count).text =
                resources.getQuantityString(R.plurals.authors_quote_count, quoteCount, quoteCount)

        // The vector placeholder is shown while Picasso loads imageUrl into the header image.
        val placeholder = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(resources, R.drawable.ic_open_book_grey_24dp, null)
        val request = Picasso.with(this).load(book.imageUrl)
        request.placeholder(placeholder)
        request.into(findViewById<ImageView>(R.id.book_image))
    }

    /**
     * This only animates alpha. fillAfter keeps the final alpha, but the view's own visibility
     * property never changes, so the visibility argument only picks the fade direction.
     */
    private fun animateAlpha(view: View, duration: Long, visibility: Int) {
        val animation = if (visibility == View.VISIBLE) {
            AlphaAnimation(0f, 1f)
        } else {
            AlphaAnimation(1f, 0f)
        }
        animation.duration = duration
        animation.fillAfter = true
        view.startAnimation(animation)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is expanded and grows more negative as it
        // collapses, so the fraction runs from 0 to 1.
        val scrollPercentage = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        updateBookLayout(scrollPercentage)
        updateBookName(scrollPercentage)
    }
    //</editor-fold>

    //<editor-fold desc="Activity lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_quotes)

        // -1 marks a missing extra, which fails fast. Start this screen through start().
        bookId = intent.getLongExtra(EXTRA_BOOK_ID, -1)
        if (bookId == -1L) throw IllegalStateException("Book ID must be defined")

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The ViewModel outlives configuration changes, so its quote list and search subscription
        // are kept across them.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BookQuotesViewModel::class.java)
        // Null emissions are ignored and leave the header as it was.
        viewModel.getBook(bookId).observe(this, Observer {
            if (it != null) {
                showBook(it)
            }
        })
        // RxSearchView.queryTextChanges emits the current query on subscribe. The first page list
        // therefore arrives once the menu is created.
        viewModel.getQuotes().observe(this, Observer {
            adapter.submitList(it)
        })

        findViewById<EmptyRecyclerView>(R.id.recycler_view_book_quotes).also {
            it.setEmptyView(findViewById<ConstraintLayout>(R.id.empty_view_quotes))
            it.adapter = adapter
        }

        // A zero-duration fade hides the toolbar name at once, which matches bookNameShown =
        // false.
        findViewById<TextView>(R.id.book_name).let { animateAlpha(it, 0, View.INVISIBLE) }

        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)
        // A blank title, so the collapsing toolbar shows no text of its own and the faded book
        // name stands in.
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout_book_quotes).title = " "

        findViewById<Button>(R.id.book_button).setOnClickListener {
            book?.let {
                amazonLinkOpener.openAmazonBook(it.id)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Each query change first asks the adapter to scroll to the top, then reaches the
        // ViewModel. This expects the search item to exist once the superclass has handled the
        // menu.
        menu.findItem(R.id.search).also { searchItem ->
            (searchItem.actionView as SearchView).also { searchView ->
                viewModel.observeSearch(bookId, com.jakewharton.rxbinding2.widget.RxSearchView.queryTextChanges(searchView)
                        .doOnNext { adapter.requestScrollToTop() })
            }
        }
        return true
    }

    override fun onQuery(query: String?, isSubmitted: Boolean) {
    }

    override fun onDestroy() {
        // Unregisters the listener so the app bar stops calling back into this finishing activity.
        findViewById<AppBarLayout>(R.id.appbar).removeOnOffsetChangedListener(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only Up is handled here. finishAfterTransition plays the shared-element transition in
        // reverse.
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        androidx.core.app.ActivityCompat.finishAfterTransition(this)
        return true
    }
    //</editor-fold>

    //<editor-fold desc="Activity">
    override fun onStart() {
        super.onStart()
        analytics.trackScreen(this, "Quotes by Book #$bookId")
    }
    //</editor-fold>

    companion object {
        /**
         * Each pair links a view on the calling screen to a transition name for the shared-element
         * animation.
         */
        fun start(activity: Activity, bookId: Long, vararg sharedElements: Pair<View, String>) {
            val intent = Intent(activity, BookQuotesActivity::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements)
            activity.startActivity(intent, options.toBundle())
        }

        //<editor-fold desc="Static values">
        private const val EXTRA_BOOK_ID = "fr.melrolia.extra.BOOK_ID"
        private const val SHOW_THRESHOLD = 0.95f
        private const val HIDE_THRESHOLD = 0.5f
        private const val ANIMATION_DURATION_MS = 200L
        //</editor-fold>
    }
}
