package com.bp.util.billing;

import com.android.billingclient.api.BillingClient;
import com.bp.BpApplication;

public class PremiumUtils {
    public static boolean isPremium() {
        return BillingClient.getInstance(BpApplication.getAppContext()).isPurchased("premium");
    }
}
