package fr.melrolia.model

import com.android.billingclient.api.SkuDetails

/** Whether the user has premium */
sealed class PremiumState {
  /**
   * premiumDetails may be null, so callers must handle missing SkuDetails.
   */
  data class NotPremium(val premiumDetails: SkuDetails?) : PremiumState()
  object Premium : PremiumState()
}
