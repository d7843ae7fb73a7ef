/*
 * Checks how BillingManager turns the purchases that BillingClient reports into PremiumStatus and
 * how it acknowledges them. Each test queues purchases or SKU details, calls start() to create the
 * manager and run the main looper, and then reads the shared PremiumStatus.
 */
package fr.melrolia.platform

import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import fr.melrolia.data.platform.BillingManager
import fr.melrolia.datasource.PremiumStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh manager.
     */
    private val manager = BillingManager(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // BillingClient's queued purchases and PremiumStatus are static, so both are cleared
        // before each test.
        BillingClient.clearTestData()
        resetPremiumState()
    }

    @After
    fun tearDown() = manager.destroy()

    private fun start() {
        manager.create()
        // Runs whatever the manager posted to the main looper, such as its connection and purchase
        // queries.
        idleMain()
    }

    @Test
    fun unpaidByDefault() {
        start()
        // The status is known after start even though nothing was bought.
        assertTrue(PremiumStatus.hasKnownStatus())
        assertTrue(PremiumStatus.isFree())
    }

    @Test
    fun ownedInAppAndSubscriptionMakePremiumAcknowledgedOnce() {
        BillingClient.addTestPurchase(BillingClient.SkuType.INAPP, purchase("premium", "inapp-token"))
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, purchase("fr.melrolia.sub1", "sub-token"))
        start()
        assertTrue(PremiumStatus.isPremium())
        // Each token is acknowledged exactly once, even though both purchase types are owned
        // together.
        assertEquals(1, BillingClient.getTestAcknowledgeCount("inapp-token"))
        assertEquals(1, BillingClient.getTestAcknowledgeCount("sub-token"))
    }

    @Test
    fun subscriptionFlowMakesPremium() {
        BillingClient.addTestSkuDetails(BillingClient.SkuType.SUBS,
            SkuDetails("""{"productId":"fr.melrolia.sub1","type":"subs","price":"2,99 €"}"""))
        start()
        manager.subscribeToPremium(newActivity())
        idleMain()
        assertFalse(PremiumStatus.isPremium()) // the flow was cancelled: nothing bought

        // This time a purchase is queued, so the second flow returns it.
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, purchase("fr.melrolia.sub1", "flow-token"))
        manager.subscribeToPremium(newActivity())
        idleMain()
        assertTrue(PremiumStatus.isPremium())
        // The purchase bought through the flow is acknowledged exactly once.
        assertEquals(1, BillingClient.getTestAcknowledgeCount("flow-token"))
    }
}
