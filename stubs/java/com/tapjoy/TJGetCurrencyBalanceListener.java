// Stand-in for the Tapjoy SDK (com.tapjoy): receives the virtual currency balance of the current user.
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
    void onGetCurrencyBalanceResponse(String currencyName, int balance);

    void onGetCurrencyBalanceResponseFailure(String error);
}
