/*
 * Keeps one process-wide flag per purchase kind and, after each update, publishes their OR through
 * a single LiveData, so clearing one kind leaves the user premium while the other is still set.
 * Until initDefault or an update writes it, the LiveData holds null, which is what hasKnownStatus
 * tests. isPremium and isFree read the flags directly and never wait on the LiveData.
 */
package fr.melrolia.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import fr.melrolia.binding.distinct

/**
 * Centralized premium status for the app.
 *
 * Supports two independent signals:
 * - An in-app purchase ─ [hasInAppPurchase]
 * - A subscription ─ [hasSubscriptionPurchase]
 *
 * Observers of [observePremium] get notified on transitions.
 */
object PremiumStatus {

    private var hasInAppPurchase = false
    private var hasSubscriptionPurchase = false

    // Holds the last value computed by `isPremium()`; it's what consumers observe. It is updated
    // through `update*` so the LiveData dispatches to subscribers.
    private val premiumStatus = MutableLiveData<Boolean>()

    /**
     * Sets the premium status to `false` if no status is known yet.
     */
    fun initDefault() {
        // Only fills the empty case, so calling it after an update never turns a published true
        // back into false.
        if (premiumStatus.value == null) {
            premiumStatus.value = false
        }
    }

    /**
     * With the promo fixed off, only the two purchase signals decide.
     */
    fun isPremium(): Boolean = hasInAppPurchase || hasSubscriptionPurchase || isPromoActive

    fun isFree(): Boolean = !isPremium()

    fun hasKnownStatus(): Boolean = premiumStatus.value != null

    fun observePremium(): LiveData<Boolean> = premiumStatus.distinct()

    fun updateInAppPurchase(purchase: Purchase?) {
        // Any non-null purchase counts; its state is not checked here. Setting the LiveData value
        // must happen on the main thread.
        hasInAppPurchase = purchase != null
        premiumStatus.value = isPremium()
    }

    fun updateSubscription(purchase: Purchase?) {
        // Example: with hasInAppPurchase true, a null subscription sets this flag to false, yet
        // true is published because the OR still holds.
        hasSubscriptionPurchase = purchase != null
        premiumStatus.value = isPremium()
    }

    /** Promo toggle, currently always off. */
    private val isPromoActive: Boolean get() = false
}
