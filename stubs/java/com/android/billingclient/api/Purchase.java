// Stand-in for Google Play Billing (com.android.billingclient.api): one completed in-app purchase on the local Play account.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    /**
     * Only PURCHASED is defined here; the library's PurchaseState also has UNSPECIFIED_STATE and
     * PENDING.
     */
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String sku;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(String sku, String purchaseToken, boolean acknowledged) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    // Every recorded purchase is paid; there are no pending ones here.
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase. Json: {\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken
                + "\",\"purchaseState\":" + getPurchaseState() + ",\"acknowledged\":" + acknowledged + "}";
    }
}
