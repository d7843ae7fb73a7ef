/*
 * Shows a rate screen with two buttons. One opens the store listing, marks the app as rated
 * through the rate card manager and logs that the store was opened. The other starts a feedback
 * mail. A screen view is logged on every resume.
 */
package fr.melrolia.ui.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import dagger.Lazy
import fr.melrolia.R
import fr.melrolia.base.BaseFragment
import fr.melrolia.binding.openStore
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.MailHelper
import fr.melrolia.repository.RateCardManager
import javax.inject.Inject

class RateFragment : BaseFragment() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
	}

	/**
	 * Lazy wrappers defer creating these helpers until a click handler first calls get().
	 */
	@Inject lateinit var mailHelper: Lazy<MailHelper>
	@Inject lateinit var appRateCard: Lazy<RateCardManager>
	@Inject lateinit var analytics: AnalyticsTracker

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_rate, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<Button>(R.id.rate_button).setOnClickListener {
			requireActivity().openStore()
			// This is marked as soon as the store is opened; nothing from the store is read back.
			appRateCard.get().markRated()
			analytics.logPlaystoreOpened()
		}
		requireView().findViewById<Button>(R.id.contact_button).setOnClickListener {
			mailHelper.get().sendFeedback()
		}
	}

	override fun onResume() {
		super.onResume()
		analytics.trackScreen(requireActivity(), "Rate")
	}
}
