/*
 * Combines whether the user is premium with the subscription's store details, and exposes the
 * result as a PremiumState for the premium screen. combineLatest builds a LiveData of (isPremium,
 * details) pairs from the two sources. The mapper then turns each pair into Premium or into
 * NotPremium carrying the details.
 */
package fr.melrolia.ui.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.SkuDetails

import fr.melrolia.binding.combineLatest
import fr.melrolia.data.platform.BillingManager
import fr.melrolia.datasource.PremiumStatus
import fr.melrolia.model.PremiumState

class PremiumViewModel(billingManager: BillingManager) : ViewModel() {

    private val premiumDetails: LiveData<Pair<Boolean, SkuDetails?>> = combineLatest(
            PremiumStatus.observePremium(),
            billingManager.getSubscriptionDetails()
    )

    val premiumState: LiveData<PremiumState> = Transformations.map(premiumDetails, PremiumStateMapper::mapToPremiumState)

    private object PremiumStateMapper {
        fun mapToPremiumState(details: Pair<Boolean, SkuDetails?>): PremiumState {
            val isPremium: Boolean = details.first
            val skuDetails: SkuDetails? = details.second

            return when {
                // Premium wins whatever the details are, so (true, null) and (true, details) both
                // give Premium, while (false, null) gives NotPremium with no price to show.
                isPremium -> PremiumState.Premium
                else -> PremiumState.NotPremium(skuDetails)
            }
        }
    }
}
