// Stand-in for the Tapjoy SDK (com.tapjoy): always connected; keeps a currency balance per user id that
// grows only through the earnCurrency test hook; callbacks posted to the main looper.
package com.tapjoy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Tapjoy {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, Integer> balances = new HashMap<>();
    private static String userId;
    private static Activity activity;

    public static boolean isConnected() {
        return true;
    }

    public static synchronized void setUserID(String id) {
        userId = id;
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        final int balance;
        synchronized (Tapjoy.class) {
            Integer value = balances.get(userId);
            balance = value == null ? 0 : value;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetCurrencyBalanceResponse("coins", balance);
            }
        });
    }

    // Test hook: the current user id earns amount coins.
    public static synchronized void earnCurrency(int amount) {
        Integer value = balances.get(userId);
        balances.put(userId, (value == null ? 0 : value) + amount);
    }
}
