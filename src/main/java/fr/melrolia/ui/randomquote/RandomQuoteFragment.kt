/*
 * Displays one random quote with its author, share buttons and a favourite toggle, backed by
 * RandomQuoteViewModel. The view model loads a quote, and a new random quote is requested either
 * by the menu action or by any sync progress emission from the activity-scoped MainViewModel. Each
 * emitted quote is rebound into the view through bindQuote, which also rewires the click listeners
 * for that quote.
 */
package fr.melrolia.ui.randomquote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import fr.melrolia.R
import fr.melrolia.ViewIds
import fr.melrolia.base.BaseFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.InterstitialAdManager
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.QuoteWithAuthor
import fr.melrolia.ui.authorquotes.AuthorQuotesActivity
import fr.melrolia.ui.main.MainViewModel

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.picasso.Picasso

import javax.inject.Inject

class RandomQuoteFragment : BaseFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var adManager: InterstitialAdManager
    @Inject lateinit var socialShare: QuoteShareHelper
    @Inject lateinit var analytics: AnalyticsTracker

    private lateinit var viewModel: RandomQuoteViewModel

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // R.id.random comes from random_quote_menu; returning true marks the event as consumed,
        // and every other item falls through to the base implementation.
        return if (item.itemId == R.id.random) {
            viewModel.loadRandomQuote()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreen(requireActivity(), "Random Quote")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(RandomQuoteViewModel::class.java)

        // Obtained with the activity as owner, so any fragment of that activity that asks for it
        // this way gets the same instance.
        val mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
        // Every sync progress emission reloads a random quote whatever its value, so quotes
        // written by a sync can show up; the emitted value itself is ignored.
        mainViewModel.getSyncProgress().observe(viewLifecycleOwner, Observer { viewModel.loadRandomQuote() })

        // Null values are skipped, leaving the previously bound quote on screen.
        viewModel.getQuote().observe(viewLifecycleOwner, Observer { it?.let { bindQuote(it) } })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the random menu item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.random_quote_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_random_quote, container, false)
    }

    /**
     * Looks up views through requireView on every call, so it must only run while the view exists;
     * both observers that call it use viewLifecycleOwner.
     */
    private fun bindQuote(quoteWithAuthor: QuoteWithAuthor) {
        val quote = quoteWithAuthor.quote
        val author = quoteWithAuthor.author

        requireView().findViewById<TextView>(ViewIds.quote_textview).text = quote.quote

        // Authorless quotes hide the whole author block, so no author from an earlier quote stays
        // visible or clickable.
        if (author != null) {

            requireView().findViewById<ConstraintLayout>(ViewIds.author_layout).apply {
                this.setOnClickListener {
                    AuthorQuotesActivity.start(requireContext(), author.id)
                    // Opening the author screen is also a point where an interstitial ad may
                    // appear.
                    adManager.tryShowInterstitial()
                }
                this.visibility = View.VISIBLE
            }

            // Vector placeholder shown in the author image while Picasso downloads the picture.
            val placeHolder = VectorDrawableCompat.create(resources, R.drawable.ic_person_white_24dp, null)

            Picasso.with(context)
                    .load(author.imageUrl)
                    .placeholder(placeHolder)
                    .into(requireView().findViewById<ImageView>(ViewIds.author_image))

            requireView().findViewById<TextView>(ViewIds.screen_name).apply {
                text = author.screenName
            }
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.author_layout).apply {
                visibility = View.GONE
            }
        }

        // Listeners are set again on every bind so that they capture the current quote rather than
        // an earlier one.
        requireView().findViewById<ImageButton>(ViewIds.share_link_button).setOnClickListener {
            socialShare.shareQuoteLink(quote.id)
        }

        requireView().findViewById<ImageButton>(ViewIds.share_text_button).setOnClickListener {
            socialShare.shareQuoteText(quote.id, quote.quote)
        }

        requireView().findViewById<ImageButton>(ViewIds.favorite_button).apply {
            // Reflects the stored favourite flag of the quote being bound.
            isSelected = quote.isFavorite
        }

        requireView().findViewById<ImageButton>(ViewIds.favorite_button).setOnClickListener {
            viewModel.toggleFavorite(quoteWithAuthor)
            // Flips the button immediately; the view model also emits the toggled quote, which
            // rebinds the view with the new flag.
            requireView().findViewById<ImageButton>(ViewIds.favorite_button).isSelected = !requireView().findViewById<ImageButton>(ViewIds.favorite_button).isSelected
        }
    }

}
