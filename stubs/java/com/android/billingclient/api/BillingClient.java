// Stand-in for Google Play Billing: nothing can be bought; only a test marks a product purchased.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BillingClient {

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased, String message);
    }

    private static final BillingClient INSTANCE = new BillingClient();
    private static final Set<String> PURCHASED = Collections.synchronizedSet(new HashSet<String>());

    public static BillingClient getInstance(Context context) {
        return INSTANCE;
    }

    /** Test hook. */
    public static void setPurchasedForTest(String sku, boolean purchased) {
        if (purchased) {
            PURCHASED.add(sku);
        } else {
            PURCHASED.remove(sku);
        }
    }

    public boolean isPurchased(String sku) {
        return PURCHASED.contains(sku);
    }

    /** Answers on the main thread: already purchased, else billing unavailable. */
    public void launchPurchase(Activity activity, final String sku, final PurchaseListener listener) {
        // No purchase flow is ever shown: an unbought sku always gets "Billing is not available",
        // unlike Play Billing, where the user can buy.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                boolean purchased = isPurchased(sku);
                listener.onPurchaseResult(purchased, purchased ? "Already purchased" : "Billing is not available");
            }
        });
    }
}
