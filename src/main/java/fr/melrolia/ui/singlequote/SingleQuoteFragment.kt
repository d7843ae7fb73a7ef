/*
 * Displays one quote chosen by the "quote_id" argument. onActivityCreated reads the argument,
 * obtains the view model, asks it to load the quote and observes its LiveData. Each non-null value
 * rebinds the whole view through bindQuote: action bar title, text, author block, share buttons
 * and favorite button. Favorite clicks go back to the view model, which writes the change to the
 * database.
 */
package fr.melrolia.ui.singlequote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.picasso.Picasso
import dagger.Lazy
import fr.melrolia.R
import fr.melrolia.base.BaseFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.InterstitialAdManager
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.QuoteWithAuthor
import fr.melrolia.ui.authorquotes.AuthorQuotesActivity
import javax.inject.Inject

class SingleQuoteFragment : BaseFragment() {
	/**
	 * -1 marks a missing argument.
	 */
	private var quoteId: Long = -1L
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory
	private lateinit var viewModel: SingleQuoteViewModel

	@Inject lateinit var socialShare: Lazy<QuoteShareHelper>
	@Inject lateinit var analytics: AnalyticsTracker
	@Inject lateinit var adManager: InterstitialAdManager

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_random_quote, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Null arguments and an absent key both yield -1, which the require then rejects with
		// IllegalArgumentException.
		quoteId = arguments?.getLong("quote_id", -1L) ?: -1L
		require(quoteId != -1L) { "Required argument \"quote_id\" is missing" }
		viewModel = ViewModelProvider(this, viewModelFactory).get(SingleQuoteViewModel::class.java)
		// The load is requested before observing; the view model ignores it when a quote is
		// already held, so a recreated view reuses the loaded value.
		viewModel.loadQuote(quoteId)
		// Bound to the view lifecycle so updates stop once the view is destroyed; null values are
		// skipped.
		viewModel.quote.observe(viewLifecycleOwner) { quoteWithAuthor ->
			if (quoteWithAuthor != null) {
				bindQuote(quoteWithAuthor)
			}
		}
	}

	override fun onResume() {
		super.onResume()
		analytics.trackScreen(requireActivity(), "Single Quote")
	}

	private fun bindQuote(quoteWithAuthor: QuoteWithAuthor) {
		val quote = quoteWithAuthor.quote
		val author = quoteWithAuthor.author
		(requireActivity() as AppCompatActivity).supportActionBar?.run {
			// For example, quote id 42 gives the title "Citation #42".
			title = "Citation #" + quote.id
		}

		requireView().findViewById<TextView>(R.id.quote_textview).run {
			text = quote.quote
		}

		val authorContainer = requireView().findViewById<ConstraintLayout>(R.id.author_layout)
		// The author block is filled only when there is an author. Tapping it opens that author's
		// quotes and then tries to show an interstitial ad.
		author?.let {
			authorContainer.setOnClickListener {
				AuthorQuotesActivity.start(requireContext(), author.id)
				adManager.tryShowInterstitial()
			}

			val placeholder = VectorDrawableCompat.create(
				requireContext().resources,
				R.drawable.ic_person_white_24dp,
				null
			)
			// The person icon is shown until the author image loads into the ImageView.
			val request = Picasso.with(context).load(author.imageUrl)
			request.placeholder(placeholder)
			request.into(requireView().findViewById<ImageView>(R.id.author_image))
			requireView().findViewById<TextView>(R.id.screen_name).run {
				text = author.screenName
			}
			authorContainer.visibility = View.VISIBLE
		}
		// With no author, for example a quote whose authorId is null, the block is hidden.
		if (author == null) {
			authorContainer.visibility = View.GONE
		}
		// This button is hidden for every quote bound here.
		requireView().findViewById<Button>(R.id.book_count).run {
			visibility = View.GONE
		}
		requireView().findViewById<ImageButton>(R.id.share_link_button).setOnClickListener {
			socialShare.get().shareQuoteLink(quote.id)
		}
		requireView().findViewById<ImageButton>(R.id.share_text_button).setOnClickListener {
			socialShare.get().shareQuoteText(quote.id, quote.quote)
		}
		// isSelected reflects the favorite state at bind time. The click passes the bound object,
		// so the toggle flips that stored state.
		requireView().findViewById<ImageButton>(R.id.favorite_button).run {
			isSelected = quote.isFavorite
			setOnClickListener {
				viewModel.toggleFavorite(quoteWithAuthor)
			}
		}
	}
}
