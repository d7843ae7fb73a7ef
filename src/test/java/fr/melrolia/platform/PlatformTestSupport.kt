/*
 * Provides shared helpers for the platform tests. They run the main looper, build a set-up
 * Activity and empty AppPrefs, make Purchase objects, and put the process-wide PremiumStatus back
 * to its starting state.
 */
package fr.melrolia.platform

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.Purchase
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.datasource.PremiumStatus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * Runs every task already posted to the main looper.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

fun newActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/**
 * Every call clears the same platform_test file with commit, so each caller starts empty and later
 * writes by other tests to that file are visible to it.
 */
fun newPrefs(): AppPrefs = AppPrefs(
    RuntimeEnvironment.getApplication()
        .getSharedPreferences("platform_test", 0).also { it.edit().clear().commit() })

fun purchase(sku: String, token: String) =
    Purchase("""{"productId":"$sku","purchaseToken":"$token","purchaseState":0}""", "")

/** PremiumStatus is a process singleton: back to "no purchase, status unknown" as at start. */
fun resetPremiumState() {
    PremiumStatus.updateInAppPurchase(null)
    PremiumStatus.updateSubscription(null)
    // Clearing the purchases alone does not give back the unknown status, so the LiveData is set
    // to null through reflection.
    val field = PremiumStatus::class.java.getDeclaredField("premiumStatus").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (field.get(PremiumStatus) as MutableLiveData<Boolean>).value = null
}
