// Stand-in for the in-app billing library's BillingProcessor (billing services are not rebuilt).
// It answers unpaid: subscribe() ends in onBillingError. Only a test's own call to setSubscribed
// marks a product as subscribed.
package com.briratia.v3;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    private static final Set<String> subscribed = new HashSet<>();
    private final IBillingHandler handler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * This stub never calls the handler's onBillingInitialized, while the library's processor
     * calls it once its billing service connects.
     */
    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.handler = handler;
    }

    /** For tests only: marks or unmarks a product as subscribed. */
    public static void setSubscribed(String productId, boolean isSubscribed) {
        if (isSubscribed) {
            subscribed.add(productId);
        } else {
            subscribed.remove(productId);
        }
    }

    public boolean isSubscribed(String productId) {
        return subscribed.contains(productId);
    }

    public boolean subscribe(Activity activity, String productId) {
        handler.onBillingError(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, null);
        return false;
    }
}
