/*
 * Connects to Google Play Billing when its lifecycle owner is created, loads product details for
 * the one-time premium item and the subscription, and restores purchases the user already owns.
 * The manager is its own connection listener and purchase listener, so setup results, reconnects
 * and purchase results all come back through its callbacks. Every batch of purchases, whether
 * queried or returned by the purchase flow, goes through processPurchases. That method keeps the
 * completed purchases, acknowledges any not yet acknowledged, and hands each one to PremiumStatus
 * by SKU. create must run before any other method, because it builds the client and the job that
 * coroutines run on.
 */
package fr.melrolia.data.platform

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import fr.melrolia.datasource.PremiumStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import util.log.Logger

class BillingManager(app: Application) : CoroutineScope, LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    private val application = app
    private lateinit var billingClient: BillingClient
    private lateinit var job: Job

    /**
     * Coroutines launched here run on the main thread, and destroy cancels all of them at once by
     * cancelling job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Stays null until the SKU details query answers; subscribeToPremium relies on that null to
     * refuse to launch a purchase too early.
     */
    private var premiumDetails = MutableLiveData<SkuDetails?>()
    private var subscriptionDetails = MutableLiveData<SkuDetails?>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // A new job is made on each create, so an owner created again after destroy gets a scope
        // that is not already cancelled.
        job = Job()
        billingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // The outcome of the connection arrives in onBillingSetupFinished.
        ensureConnected()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // endConnection is called only when the client is connected; the job is cancelled either
        // way.
        if (billingClient.isReady) {
            Logger.debug("BillingClient can only be used once -- closing")
            billingClient.endConnection()
        }
        job.cancel()
    }

    override fun onBillingServiceDisconnected() {
        Logger.debug("onBillingServiceDisconnected")
        // Reconnects at once on the same client object, so setup runs again and repeats the detail
        // and purchase queries.
        ensureConnected()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger.debug("onBillingSetupFinished: ${billingResult.getResponseCode()}")
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            Logger.debug(billingResult.getDebugMessage())
        } else {
            // The queries are issued only after a successful setup, because each one needs a ready
            // client.
            querySkuDetails(BillingClient.SkuType.INAPP, SkuLists.premiumSkus)
            querySkuDetails(BillingClient.SkuType.SUBS, SkuLists.subscriptionSkus)
            queryPurchases()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Logger.debug("onPurchasesUpdated, response code: ${billingResult.responseCode}")
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // A null list with OK changes nothing.
                purchases?.let { processPurchases(it.toSet()) }
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> ensureConnected()
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger.info("The user already owns this item")
                // Owning the item means the purchase already exists, so reading the owned
                // purchases again brings the entitlement up to date.
                queryPurchases()
            }
            else -> {
                Logger.error(billingResult.debugMessage)
            }
        }
    }

    fun getPremiumDetails(): LiveData<SkuDetails?> {
        return premiumDetails
    }

    fun getSubscriptionDetails(): LiveData<SkuDetails?> = subscriptionDetails

    fun queryPurchases() {
        Logger.debug("queryPurchasesAsync called")
        // Returns without effect when not connected; onBillingSetupFinished calls this again once
        // the client is ready.
        if (!billingClient.isReady) {
            Logger.debug("billingClient not ready")
            return
        }
        // Collects in-app purchases and, where subscriptions are supported, subscription purchases
        // into one batch for processPurchases.
        val purchases = mutableSetOf<Purchase>()
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        Logger.debug("queryPurchasesAsync INAPP results: ${result.purchasesList?.size}")
        result.purchasesList?.let {
            purchases.addAll(it)
        }
        // Subscriptions are queried only when Play reports support; a disconnect here starts a
        // reconnect and skips subscriptions for this call.
        if (isSubscriptionSupported()) {
            val resultSub = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            resultSub.purchasesList?.let {
                purchases.addAll(it)
            }
            Logger.debug("queryPurchasesAsync SUBS results: ${resultSub.purchasesList?.size}")
        }
        processPurchases(purchases)
    }

    fun subscribeToPremium(activity: Activity) {
        // Does nothing but log until the subscription details have been fetched after setup.
        subscriptionDetails.value?.let {
            launchPurchaseFlow(activity, it)
        } ?: run {
            Logger.error("subscribeToPremium - subscriptionPremiumDetails not initialized yet")
        }
    }

    /**
     * Already acknowledged purchases are granted at once. Others are granted only from
     * AcknowledgeListener after Play confirms the acknowledgement, so a failed acknowledgement
     * grants nothing.
     */
    private fun acknowledgePurchases(purchasesList: List<Purchase>) {
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) {
                disburseNonConsumableEntitlement(purchase)
            } else {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    AcknowledgeListener(purchase, this)
                )
            }
        }
    }

    /**
     * Runs on the main dispatcher inside this scope, so it needs the job from create and does not
     * run after destroy.
     */
    private fun processPurchases(purchases: Set<Purchase>) = launch {
        Logger.debug("processPurchases called")
        val purchasesResult = HashSet<Purchase>(purchases.size)
        Logger.debug("processPurchases newBatch content $purchases")
        for (purchase in purchases) {
            // Only PURCHASED items go on; pending ones are logged and wait for a later purchase
            // update.
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    purchasesResult.add(purchase)
                }
                Purchase.PurchaseState.PENDING -> {
                    Logger.debug("Received a pending purchase of SKU: ${purchase.sku}")
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    //don't do anything
                }
            }
        }

            // emptySkus has no entries, so every purchased item goes to nonConsumables. For
            // example, a batch holding the premium item and the subscription gives consumables =
            // [] with both items in nonConsumables.
            val (consumables, nonConsumables) =
                purchasesResult.partition {
                    SkuLists.emptySkus.contains(it.sku)
                }
            Logger.debug("processPurchases consumables content $consumables")
            Logger.debug("processPurchases non-consumables content $nonConsumables")

            // If we have some nonConsumables, take care of them.
            acknowledgePurchases(nonConsumables)
        // acknowledgePurchases only starts the acknowledgements, so this line does not wait for
        // their answers.
        PremiumStatus.initDefault()
    }

    @Suppress("DEPRECATION")
    private fun isSubscriptionSupported(): Boolean {
        // Returns true only for OK; a disconnect starts a reconnect and returns false.
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        var succeeded = false
        when (billingResult.getResponseCode()) {
            BillingResponseCode.SERVICE_DISCONNECTED -> ensureConnected()
            BillingResponseCode.OK -> succeeded = true
            else -> Logger.warn("isSubscriptionSupported() error: " + billingResult.getDebugMessage())
        }
        return succeeded
    }

    private fun disburseNonConsumableEntitlement(purchase: Purchase) {
        Logger.debug("disburseNonConsumableEntitlement $purchase")
        // Matches the SKU string to its grant; any other SKU grants nothing.
        when (purchase.sku) {
            "premium" -> {
                PremiumStatus.updateInAppPurchase(purchase)
            }
            "fr.melrolia.sub1" -> {
                PremiumStatus.updateSubscription(purchase)
            }
        }
    }

    private fun querySkuDetails(@SkuType skuType: String, skuList: List<String>) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()
        Logger.debug("querySkuDetailsAsync for $skuType")
        // Each returned detail is stored by SKU. An error or an empty list leaves both LiveData
        // values as they were.
        billingClient.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
            when {
                billingResult.getResponseCode() != BillingResponseCode.OK -> {
                    Logger.error(billingResult.getDebugMessage())
                }
                skuDetailsList.orEmpty().isNotEmpty() -> {
                    skuDetailsList?.forEach { skuDetails ->
                        Logger.debug("${skuDetails.sku} fetched")
                        when (skuDetails.sku) {
                            "premium" -> {
                                premiumDetails.value = skuDetails
                            }
                            "fr.melrolia.sub1" -> {
                                subscriptionDetails.value = skuDetails
                            }
                        }
                    }
                }
                else -> {
                    Logger.error("querySkuDetailsAsync($skuType, $skuList) - skuDetailsList is empty")
                }
            }
        }
    }

    /**
     * Returns true when it starts a connection and false when the client is already ready.
     */
    private fun ensureConnected(): Boolean {
        if (billingClient.isReady) {
            return false
        } else {
            Logger.debug("BillingClient: Start connection...")
            billingClient.startConnection(this)
            return true
        }
    }

    /**
     * These SKU ids drive the detail queries; the same strings are matched literally in
     * querySkuDetails and disburseNonConsumableEntitlement, so all must change together.
     */
    private object SkuLists {
        val premiumSkus = listOf("premium")
        val subscriptionSkus = listOf("fr.melrolia.sub1")
        val emptySkus = emptyList<String>()
    }

    /**
     * Holds the purchase so that the grant after a successful acknowledgement applies to the right
     * item; a failure is only logged.
     */
    private inner class AcknowledgeListener(
        val purchase: Purchase,
        val manager: BillingManager
    ) : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            val responseCode = billingResult.getResponseCode()
            val debugMessage = billingResult.getDebugMessage()
            if (responseCode != BillingResponseCode.OK) {
                Logger.debug("acknowledgeNonConsumablePurchasesAsync response is $debugMessage")
            } else {
                manager.disburseNonConsumableEntitlement(purchase)
            }
        }
    }

    /**
     * The outcome arrives in onPurchasesUpdated, because this manager is the client's purchase
     * listener.
     */
    private fun launchPurchaseFlow(activity: Activity, skuDetails: SkuDetails?) {
        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails) // SkuDetails obiect obtained by the querySkuDetailsAsync method.
            .build()

        billingClient.launchBillingFlow(activity, purchaseParams)
    }
}
