// Stand-in for Play Billing Library 3.x (not served at a version the code fits). There is no store
// here: the client connects at once (answers on the main looper, like the library), knows no
// products and no purchases, so a user stays unpaid. Only a test's own call adds something:
// addTestSkuDetails(type, details) puts a product in the catalogue, addTestPurchase(type, purchase)
// an owned purchase, which queryPurchases returns and a billing flow for its sku answers with;
// clearTestData() empties both. acknowledgePurchase marks the purchase acknowledged and counts it
// (getTestAcknowledgeCount).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private static final Map<String, List<SkuDetails>> testSkuDetails = new HashMap<>();
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
    private static final Map<String, Integer> testAcknowledgeCount = new HashMap<>();

    public static synchronized void addTestSkuDetails(String skuType, SkuDetails details) {
        listFor(testSkuDetails, skuType).add(details);
    }

    public static synchronized void addTestPurchase(String skuType, Purchase purchase) {
        listFor(testPurchases, skuType).add(purchase);
    }

    public static synchronized void clearTestData() {
        testSkuDetails.clear();
        testPurchases.clear();
        testAcknowledgeCount.clear();
    }

    /** How many times the purchase with this token was acknowledged. */
    public static synchronized int getTestAcknowledgeCount(String purchaseToken) {
        Integer count = testAcknowledgeCount.get(purchaseToken);
        return count == null ? 0 : count;
    }

    private static <T> List<T> listFor(Map<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the library's build() throws when no context was given.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        return result(FeatureType.SUBSCRIPTIONS.equals(feature) ? BillingResponseCode.OK : BillingResponseCode.ERROR, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>(listFor(testPurchases, skuType)));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails details : listFor(testSkuDetails, params.getSkuType())) {
                if (params.getSkusList().contains(details.getSku())) found.add(details);
            }
        }
        final boolean connected = ready;
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(
                connected ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"),
                connected ? found : null));
    }

    /**
     * Acknowledges whether or not the client is connected, whereas the library answers
     * SERVICE_DISCONNECTED to the listener when it is not ready.
     */
    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final String token = params.getPurchaseToken();
        boolean known = false;
        synchronized (BillingClient.class) {
            for (List<Purchase> list : testPurchases.values()) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseToken().equals(token)) {
                        purchase.acknowledged = true;
                        known = true;
                    }
                }
            }
            if (known) testAcknowledgeCount.put(token, getTestAcknowledgeCount(token) + 1);
        }
        final BillingResult answer = known ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown purchase token");
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    /**
     * No store UI here: the flow ends with the purchase a test added for this sku, else as cancelled.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.getSkuDetails();
        // The library answers SERVICE_DISCONNECTED when it is not ready; here both a missing
        // connection and missing SkuDetails give DEVELOPER_ERROR.
        if (!ready || details == null) return result(BillingResponseCode.DEVELOPER_ERROR, "Not connected or no SkuDetails");
        final List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : listFor(testPurchases, details.getType())) {
                if (purchase.getSku().equals(details.getSku())) bought.add(purchase);
            }
        }
        mainHandler.post(() -> {
            if (bought.isEmpty()) listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Cancelled"), null);
            else listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought);
        });
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Records nothing, so build() succeeds without it; the library's build() throws unless
         * pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }
}
