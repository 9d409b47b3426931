/*
 * Shows a premium offer. The close button finishes the screen and the other button starts a
 * purchase of "premium". The result message always appears as a toast, and the screen closes only
 * when the purchase succeeds.
 */
package com.bp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.launcher.theme.t211807545.R;

/** Premium offer: Buy starts the purchase of "premium". */
public class BillingActivity extends Activity implements View.OnClickListener {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_billing);
        findViewById(R.id.btn_billing_buy).setOnClickListener(this);
        findViewById(R.id.btn_billing_close).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // Both buttons share this listener, so any click other than close falls through to the
        // purchase.
        if (v.getId() == R.id.btn_billing_close) {
            finish();
            return;
        }
        BillingClient.getInstance(this).launchPurchase(this, "premium", new BillingClient.PurchaseListener() {
            @Override public void onPurchaseResult(boolean purchased, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // On failure the screen stays open.
                if (purchased) {
                    finish();
                }
            }
        });
    }
}
