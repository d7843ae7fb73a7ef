/*
 * Shows the premium purchase screen: a button whose label and enabled state follow the
 * PremiumState published by PremiumViewModel. Tapping the button starts the subscription flow
 * through BillingManager. The view model is created with the injected factory once the view
 * exists. Its state is observed with the view lifecycle, so updates stop when the view is
 * destroyed.
 */
package fr.melrolia.ui.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.SkuDetails

import fr.melrolia.R
import fr.melrolia.base.BaseFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.BillingManager
import fr.melrolia.model.PremiumState

import javax.inject.Inject

class PremiumFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var billingManager: BillingManager

    private lateinit var viewModel: PremiumViewModel
    private lateinit var buyButton: Button

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from the billing flow or another app
        // records another screen view.
        analytics.trackScreen(requireActivity(), "Premium")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the state survives configuration changes but is not shared
        // with other screens.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PremiumViewModel::class.java)

        // buyButton is already assigned here because onViewCreated runs before onActivityCreated;
        // touching it earlier would throw on the uninitialized lateinit.
        viewModel.premiumState.observe(viewLifecycleOwner, Observer { state ->
            if (state is PremiumState.Premium) {
                buyButton.text = getString(R.string.premium_version_enabled)
                buyButton.isEnabled = false
                onPremiumSet()
            } else if (state is PremiumState.NotPremium) {
                // Re-enabled explicitly because the same button may have been disabled by an
                // earlier Premium state.
                buyButton.isEnabled = true
                updateBuyButtonPrice(state.premiumDetails)
            }
        })

        buyButton.setOnClickListener {
            billingManager.subscribeToPremium(requireActivity())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_premium, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buyButton = view.findViewById(R.id.buy_premium_button)
    }

    private fun onPremiumSet() {

    }

    private fun updateBuyButtonPrice(details: SkuDetails?) {
        // A null SkuDetails, such as before the subscription details are available, leaves the
        // current label untouched.
        details?.let {
            with(buyButton) {
                // The price string from SkuDetails is already formatted for display and is
                // inserted into the button label resource.
                text = getString(R.string.premium_subscribe_price_button, it.price)
            }
        }
    }

}
