// Stand-in for Google Play Billing (com.android.billingclient.api, v3 API): a local "Play account" where
// every billing flow is cancelled by the user unless a test called payNextFlow() first.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    // The process's Play account: purchases made and not yet consumed, oldest first.
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean payNext = false;

    /** Test hook: the next launchBillingFlow (only that one) ends in a completed payment. */
    public static void payNextFlow() {
        payNext = true;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without a listener or pending-purchase support; Play Billing's builder throws in
         * either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    /**
     * Every SKU asked for gets details, known or not, while Play returns only products set up for
     * the app.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /**
     * No purchase screen appears. Unless payNextFlow came first, the flow ends as cancelled. The
     * call itself always returns OK, and the outcome reaches the listener on a later main-looper
     * pass.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> updated;
        if (payNext) {
            payNext = false;
            Purchase purchase = new Purchase(params.skuDetails.getSku(), UUID.randomUUID().toString(), false);
            synchronized (purchases) {
                purchases.add(purchase);
            }
            updated = new ArrayList<>();
            updated.add(purchase);
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            updated = null;
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase");
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchasesUpdated(result, updated);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Ignores the SKU type, which Play uses to choose between in-app purchases and subscriptions.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (purchases) {
            return new Purchase.PurchasesResult(new ArrayList<>(purchases));
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final BillingResult result;
        synchronized (purchases) {
            int i = indexOf(params.purchaseToken);
            if (i >= 0) {
                Purchase p = purchases.get(i);
                purchases.set(i, new Purchase(p.getSku(), p.getPurchaseToken(), true));
                result = new BillingResult(BillingResponseCode.OK, "");
            } else {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
            }
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.purchaseToken;
        final BillingResult result;
        synchronized (purchases) {
            int i = indexOf(token);
            if (i >= 0) {
                purchases.remove(i);
                result = new BillingResult(BillingResponseCode.OK, "");
            } else {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
            }
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, token);
            }
        });
    }

    private static int indexOf(String token) {
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).getPurchaseToken().equals(token)) {
                return i;
            }
        }
        return -1;
    }
}
