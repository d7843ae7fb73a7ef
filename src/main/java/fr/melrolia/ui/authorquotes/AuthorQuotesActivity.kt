/*
 * Shows one author's header and a searchable, paged list of that author's quotes. onCreate reads
 * the required author ID, observes the author LiveData to fill the header and the search results
 * LiveData to feed the adapter, and the search view built in onCreateOptionsMenu supplies the text
 * stream that drives those results. Scrolling the app bar reports offsets that fade the large
 * author block out and the small name in, with two flags keeping each fade to a real change of
 * state. The loaded Author is kept so the Amazon button has an ID to open.
 */
package fr.melrolia.ui.authorquotes

import android.app.Activity
import android.content.Context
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

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jakewharton.rxbinding2.widget.queryTextChanges
import com.squareup.picasso.Picasso

import dagger.Lazy

import fr.melrolia.R
import fr.melrolia.ViewIds
import fr.melrolia.base.SearchActivity
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.CustomTabLauncher
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.Author
import fr.melrolia.model.AuthorWithQuoteCount
import fr.melrolia.model.Quote
import fr.melrolia.ui.allquotes.QuoteViewHolder
import fr.melrolia.ui.allquotes.QuotesAdapter
import fr.melrolia.ui.custom.EmptyRecyclerView
import fr.melrolia.ui.favoritequotes.FavoriteQuotesAdapter

import javax.inject.Inject

class AuthorQuotesActivity : SearchActivity(), AppBarLayout.OnOffsetChangedListener {
  @Inject
  lateinit var analytics: AnalyticsTracker

  private lateinit var viewModel: AuthorQuotesViewModel

  private var author: Author? = null
  private var authorNameVisible = false

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var socialShare: Lazy<QuoteShareHelper>

  @Inject
  lateinit var amazonLinkOpener: CustomTabLauncher

  private val quoteActionListener = object : QuotesAdapter.QuoteActions {
    override fun onQuoteFavoriteChanged(id: Long, isFavorite: Boolean) {
      viewModel.setFavorite(id, isFavorite)
    }

    override fun onShareQuote(quote: Quote) {
      socialShare.get().shareQuoteText(quote.id, quote.quote)
    }

    override fun onShareQuoteLink(quote: Quote) {
      socialShare.get().shareQuoteLink(quote.id)
    }
  }
  private val adapter = FavoriteQuotesAdapter(quoteActionListener, QuoteViewHolder.LayoutType.QuotesByAuthor)
  private var authorId: Long = -1
  private var authorLayoutVisible = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_author_quotes)

    // The extra key must match the one written by start() and startWithTransition(); -1 marks a
    // missing ID and stops the screen.
    authorId = intent.getLongExtra("fr.melrolia.extra.AUTHOR_ID", -1)
    if (authorId == -1L) throw IllegalStateException("Author ID must be defined")

    // Toolbar
    setSupportActionBar(findViewById(ViewIds.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Load data
    viewModel = ViewModelProvider(this, this.viewModelFactory)
      .get(AuthorQuotesViewModel::class.java)

    // A null value, such as no author row for this ID, is ignored and leaves the header as it was.
    viewModel.loadAuthor(authorId).observe(this, Observer { authorWithCount ->
      if (authorWithCount != null) {
        bindAuthor(authorWithCount)
      }
    })

    // List
    viewModel.getSearchResults().observe(this, Observer {
      adapter.submitList(it)
    })

    findViewById<EmptyRecyclerView>(ViewIds.recycler_view).apply {
      setEmptyView(this@AuthorQuotesActivity.findViewById(ViewIds.empty_view_quotes))
      adapter = this@AuthorQuotesActivity.adapter
    }

    val authorName = findViewById<TextView>(ViewIds.author_screen_name)
    // The header starts expanded, so the small name is hidden at once with a zero-length fade;
    // this matches authorNameVisible starting false.
    fade(authorName, 0, View.INVISIBLE)

    findViewById<AppBarLayout>(ViewIds.app_bar).addOnOffsetChangedListener(this)

    val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(ViewIds.toolbar_layout)
    // A single space keeps the collapsing toolbar from drawing a title of its own; the name
    // appears through the faded views instead.
    collapsingToolbarLayout.title = " "

    // Clicks before the author has loaded do nothing, because author is still null.
    findViewById<Button>(ViewIds.amazon_button).setOnClickListener {
      author?.let {
        amazonLinkOpener.openAmazonAuthor(it.id)
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    super.onCreateOptionsMenu(menu)

    val searchItem = menu.findItem(R.id.search)
    val searchView = searchItem.actionView as SearchView

    // RxBinding emits the current query on subscribe, so an empty query first loads all of this
    // author's quotes.
    val searchTextChanges = searchView.queryTextChanges().doOnNext {
      // Each time the text is modified, we seek back to the top
      adapter.requestScrollToTop()
    }

    // The results list is only filled once this runs, because this is the only call that starts
    // the search; a second menu creation replaces the earlier subscription inside the view model.
    viewModel.searchQuotes(authorId, searchTextChanges)

    return true
  }

  override fun onDestroy() {
    // Removes the listener added in onCreate so the app bar no longer calls back into a destroyed
    // activity.
    findViewById<AppBarLayout>(ViewIds.app_bar).removeOnOffsetChangedListener(this)
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // Up navigation runs the shared-element transition back instead of just finishing.
        ActivityCompat.finishAfterTransition(this)
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onStart() {
    super.onStart()
    analytics.trackScreen(this, "Quotes by Author #" + authorId)
  }

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // verticalOffset is 0 when fully expanded and down to minus the scroll range when collapsed,
    // so the ratio goes from 0 to 1; with a range of 400, an offset of -200 gives 0.5 and the
    // author block fades out, and -380 gives 0.95 and the small name fades in.
    val fadeRatio = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
    updateAuthorLayoutVisibility(fadeRatio)
    updateAuthorNameVisibility(fadeRatio)
  }

  override fun onQuery(query: String?, submit: Boolean) {}

  /**
   * Fades only when the ratio crosses 0.5, so the many offset callbacks during one scroll start a
   * single animation.
   */
  private fun updateAuthorLayoutVisibility(fixRatio: Float) {
    if (fixRatio >= 0.5f) {
      if (authorLayoutVisible) {
        fade(findViewById(ViewIds.layout_author), 200, View.INVISIBLE)
        authorLayoutVisible = false
      }
    } else if (!authorLayoutVisible) {
      fade(findViewById(ViewIds.layout_author), 200, View.VISIBLE)
      authorLayoutVisible = true
    }
  }

  /**
   * The name only shows near full collapse, at a ratio of at least 0.95, and each crossing
   * triggers one fade.
   */
  private fun updateAuthorNameVisibility(fixRatio: Float) {
    if (fixRatio >= 0.95f) {
      if (!authorNameVisible) {
        fade(findViewById(ViewIds.author_screen_name), 200, View.VISIBLE)
        authorNameVisible = true
      }
    } else {
      if (authorNameVisible) {
        fade(findViewById(ViewIds.author_screen_name), 200, View.INVISIBLE)
        authorNameVisible = false
      }
    }
  }

  /**
   * Stores the author for the Amazon button, then fills both name views: the one faded in on
   * collapse and the one in the header block.
   */
  private fun bindAuthor(authorWithCount: AuthorWithQuoteCount) {
    val author = authorWithCount.author
    val quoteCount = authorWithCount.quoteCount
    this.author = author

    findViewById<TextView>(ViewIds.author_screen_name).text = author.screenName
    findViewById<TextView>(ViewIds.author_screen_name2).text = author.screenName

    val placeholder = VectorDrawableCompat.create(resources,
      R.drawable.ic_person_white_24dp, null)
    Picasso.with(this).load(author.imageUrl).placeholder(placeholder).into(findViewById<ImageView>(ViewIds.author_image))
    findViewById<TextView>(ViewIds.author_description).text = author.description

    // With no description its view is removed from the layout instead of showing an empty line.
    if (author.description == null) {
      findViewById<TextView>(ViewIds.author_description).visibility = View.GONE
    }

    // quoteCount both chooses the plural form and fills the number into the text.
    findViewById<TextView>(ViewIds.author_quote_count).text = resources.getQuantityString(R.plurals.authors_quote_count, quoteCount, quoteCount)
  }

  /**
   * The animation only changes the drawn alpha; fillAfter keeps the end alpha, and the view's
   * visibility property never changes, so a faded view keeps its place in the layout.
   */
  private fun fade(view: View, duration: Long, visibility: Int) {
    val fade: AlphaAnimation =
        if (visibility == View.VISIBLE) {
          AlphaAnimation(0f, 1f) // Fade in
        } else {
          AlphaAnimation(1f, 0f) // Fade out
        }

    fade.duration = duration
    fade.fillAfter = true
    view.startAnimation(fade)
  }

  companion object {

    fun start(context: Context, authorId: Long) {
      val intent = Intent(context, AuthorQuotesActivity::class.java)
      intent.putExtra("fr.melrolia.extra.AUTHOR_ID", authorId)
      context.startActivity(intent)
    }

    /**
     * Each pair maps a view in the calling activity to its transition name for the shared-element
     * animation.
     */
    fun startWithTransition(activity: Activity, authorId: Long, vararg sharedElements: Pair<View, String>) {
      val intent = Intent(activity, AuthorQuotesActivity::class.java)
      intent.putExtra("fr.melrolia.extra.AUTHOR_ID", authorId)
      val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements)
      activity.startActivity(intent, options.toBundle())
    }
  }
}
