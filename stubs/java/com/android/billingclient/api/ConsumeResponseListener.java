// Stand-in for Google Play Billing (com.android.billingclient.api): receives the result of a consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
