// Stand-in for Google Play Billing (com.android.billingclient.api): receives the result of an acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
