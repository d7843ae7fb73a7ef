/*
 * Shows the quotes of one tag as a paged list, filtered by the search field. The tag id comes from
 * an intent extra set by Launcher.start, and onCreate throws if the extra is missing. onCreate
 * binds the title to the observed tag and the adapter to getQuotes. onCreateOptionsMenu then
 * passes the SearchView's query changes to the view model, which fills that list. Taps in the list
 * reach the view model and the share helper through the inner QuoteActionListener.
 */
package fr.melrolia.ui.tagquotes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NavUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding2.widget.queryTextChanges
import fr.melrolia.R
import fr.melrolia.ViewIds
import fr.melrolia.base.SearchActivity
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.Quote
import fr.melrolia.model.Tag
import fr.melrolia.ui.allquotes.QuotesAdapter
import fr.melrolia.ui.custom.EmptyRecyclerView
import fr.melrolia.ui.favoritequotes.FavoriteQuotesAdapter

/**
 * Shows quotes for a single tag. The activity can shows all tag quotes or quotes that contain
 * the search word, both with their authors.
 *
 * This activity extends Search base activity so search functionalities are in there.
 */
class TagQuotesActivity : SearchActivity() {

    //********************************************* Properties *********************************************//

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var socialShare: dagger.Lazy<QuoteShareHelper>
    lateinit var analytics: AnalyticsTracker

    /**
     * Properties initialise in declaration order, so the listener must be declared before the
     * adapter that receives it in its constructor.
     */
    private val quoteListener = QuoteActionListener()
    private lateinit var viewModel: TagQuotesViewModel
    private val adapter = FavoriteQuotesAdapter(quoteListener)

    /**
     * -1 marks a missing extra; onCreate rejects it.
     */
    private var tagId: Long = -1L
    private var tag: Tag? = null

    //********************************************* Life Cycle *********************************************//

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_quotes)

        // The key must match the one written in Launcher.start.
        tagId = intent.getLongExtra("fr.melrolia.extra.TAG_ID", -1L)
        if (tagId == -1L) {
            throw IllegalStateException("Tag ID must be defined")
        }

        setSupportActionBar(findViewById<Toolbar>(ViewIds.tag_quotes_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProvider(this, viewModelFactory).get(TagQuotesViewModel::class.java).apply {
            getTag(tagId).observe(this@TagQuotesActivity, Observer {
                // A null tag is skipped, so the title and the stored tag keep their previous
                // values.
                if (it != null) {
                    tag = it
                    supportActionBar?.title = it.name
                }
            })

            getQuotes().observe(this@TagQuotesActivity, Observer {
                adapter.submitList(it)
            })
        }

        findViewById<EmptyRecyclerView>(ViewIds.recycler_view).apply {
            // The qualified receivers are needed because inside apply the bare adapter would be
            // the RecyclerView's own property.
            setEmptyView(this@TagQuotesActivity.findViewById<ConstraintLayout>(ViewIds.empty_view_quotes))
            adapter = this@TagQuotesActivity.adapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // An item with id search must be in the menu after the super call, and its action view
        // must be an android.widget.SearchView or the cast throws.
        val searchItem = menu.findItem(R.id.search)
        val searchView = searchItem.actionView as SearchView
        val queryTextChanges = searchView.queryTextChanges()
                .doOnNext {
                    // Every query change resets the list to its first row so new results are not
                    // shown mid-scroll.
                    adapter.requestScrollToTop()
                }
        // viewModel was set in onCreate, which runs before the menu is created. search disposes
        // its previous subscription, so recreating the menu replaces the search instead of adding
        // a second one.
        viewModel.search(tagId, queryTextChanges)

        return true
    }

    /**
     * Left empty because results come from the query stream bound in onCreateOptionsMenu.
     */
    override fun onQuery(query: String?, submitted: Boolean) {
        // Search state is handled in the view model.
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // The tag id is part of the screen name, for example tag 12 gives "Quotes by Tag #12".
        analytics.trackScreen(this, "Quotes by Tag #$tagId")
    }

    //********************************************* Child Class  *********************************************//

    inner class QuoteActionListener : QuotesAdapter.QuoteActions {

        override fun onQuoteFavoriteChanged(id: Long, favorite: Boolean) {
            viewModel.setFavorite(id, favorite)
        }

        override fun onShareQuote(quote: Quote) {
            // The share helper is created on the first share through dagger.Lazy.
            socialShare.get().shareQuoteText(quote.id, quote.quote)
        }

        override fun onShareQuoteLink(quote: Quote) {
            socialShare.get().shareQuoteLink(quote.id)
        }
    }

    /**
     * Launcher for the [TagQuotesActivity]
     */
    companion object Launcher {

        /**
         * Callers must pass a tag id other than -1, or the launched activity throws in onCreate.
         */
        fun start(context: Context, tagId: Long) {
            context.startActivity(Intent(context, TagQuotesActivity::class.java).apply {
                putExtra("fr.melrolia.extra.TAG_ID", tagId)
            })
        }
    }
}
