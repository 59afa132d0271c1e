/*
 * Tests payment. Pay keeps each order in a JSON list saved under the key order, prunes stale
 * orders of the same product, and launches a billing flow. A completed purchase is checked with
 * the server, consumed unless the server keeps it, and reported through onPayed. QueryAllPurchases
 * matches unconsumed Play purchases to local orders. The billing client here cancels every flow
 * unless payNextFlow was called, and it keeps unconsumed purchases for the whole process.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lanvotec.sdk.utils.DataUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class PurchaseTest extends GameTestBase {
    private static final String COINS = "com.lanvotec.sdk.coins";
    private static final String GEMS = "com.lanvotec.sdk.gems";
    /** The server's data file keeps this product unconsumed. */
    private static final String VIP = "com.lanvotec.sdk.vip";
    /**
     * One hour in milliseconds, the unit Order.addtime shares with System.currentTimeMillis.
     */
    private static final long HOUR = 60 * 60 * 1000;

    /**
     * Error codes and onPayed strings, formatted as devOrderCode productId, are recorded in
     * arrival order so the tests can wait on list sizes.
     */
    private final List<Integer> errors = Collections.synchronizedList(new ArrayList<>());
    private final List<String> payed = Collections.synchronizedList(new ArrayList<>());
    private final LanvotecApplication.PayCallback callback = new LanvotecApplication.PayCallback() {
        @Override
        public void onError(int errorcode, String msg) {
            errors.add(errorcode);
        }

        @Override
        public void onPayed(String devOrderCode, String productId) {
            payed.add(devOrderCode + " " + productId);
        }
    };

    @Test
    public void anUnpaidFlowEndsInErrorAndAPaidOneIsCheckedByTheServerConsumedAndDelivered() {
        // The first Pay waits until CanPay holds.
        idleUntil(LanvotecApplication::CanPay);
        LanvotecApplication.Pay(order(COINS, "dev-1", "", 0), callback);
        idleUntil(() -> errors.size() == 1);
        // Without payNextFlow the flow ends cancelled, and onError receives that response code, 1.
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, (int) errors.get(0));

        BillingClient.payNextFlow();
        LanvotecApplication.Pay(order(GEMS, "dev-2", "", 0), callback);
        idleUntil(() -> payed.contains("dev-2 " + GEMS));
        // No GEMS purchase is left on the Play account, so it was consumed.
        assertTrue(playPurchases().stream().noneMatch(purchase -> purchase.getSku().equals(GEMS)));
        // The unpaid order waits for its hour in the local list; the delivered one is gone.
        assertTrue(localOrderCodes().contains("dev-1"));
        assertFalse(localOrderCodes().contains("dev-2"));
    }

    @Test
    public void theLocalOrderListDropsStaleOrdersOfTheProductAndKeepsATokenedOrderOverANewOneWithItsCode() {
        // Seeds the list with COINS orders of several ages and one VIP order, to see which of them
        // the next COINS order prunes.
        long now = System.currentTimeMillis();
        DataUtils.saveData("order", JSON.toJSONString(Arrays.asList(
                order(COINS, "untokened-2h", "", now - 2 * HOUR),
                order(COINS, "untokened-10min", "", now - HOUR / 6),
                order(COINS, "tokened-3d", "t1", now - 72 * HOUR),
                order(COINS, "tokened-1d", "t2", now - 24 * HOUR),
                order(VIP, "other-product-2h", "", now - 2 * HOUR))));
        LanvotecApplication.Pay(order(COINS, "new", "", 0), callback);
        // Trace: untokened-2h is gone and untokened-10min stays; tokened-3d is gone and tokened-1d
        // stays. The VIP order stays whatever its age because only COINS orders are pruned, and
        // new is appended last.
        assertEquals("[untokened-10min, tokened-1d, other-product-2h, new]", localOrderCodes().toString());

        // A new order reusing the code of a kept tokened order adds no second entry.
        LanvotecApplication.Pay(order(COINS, "tokened-1d", "", 0), callback);
        assertEquals("[untokened-10min, tokened-1d, other-product-2h, new]", localOrderCodes().toString());
        // The kept entry still has token t2, not the new order's empty token.
        assertEquals("t2", JSON.parseArray(DataUtils.getData("order"), Order.class).get(1).token);
        // Both Pay calls end in onError because neither came after a payNextFlow.
        idleUntil(() -> errors.size() == 2);
    }

    @Test
    public void aPurchaseIsMatchedByTokenElseByProductElseGivenANewOrder() {
        // Only this Pay is paid. The three QueryAllPurchases rounds after it all meet the same
        // unconsumed VIP purchase.
        BillingClient.payNextFlow();
        LanvotecApplication.Pay(order(VIP, "dev-vip", "", 0), callback);
        idleUntil(() -> payed.size() == 1);
        // Not consumed by the server's word: the purchase stays for QueryAllPurchases to find.
        String token = playPurchases().get(0).getPurchaseToken();
        long now = System.currentTimeMillis();
        // by-token is listed after by-product, so the first query must find it by token and not
        // just take the first order of the product.
        DataUtils.saveData("order", JSON.toJSONString(Arrays.asList(
                order(VIP, "by-product", "", now), order(VIP, "by-token", token, now))));

        // A delivered order is not matched again. The rounds therefore go by token first, then by
        // product, and finally to a new order once no local order is left.
        for (int round = 2; round <= 4; round++) {
            LanvotecApplication.QueryAllPurchases(callback);
            // A final copy of round, since the lambda cannot capture the changing loop variable.
            final int expected = round;
            idleUntil(() -> payed.size() == expected);
        }
        assertEquals("dev-vip " + VIP, payed.get(0));
        assertEquals("by-token " + VIP, payed.get(1));
        assertEquals("by-product " + VIP, payed.get(2));
        // With no local order left, the purchase gets a new order whose code is 16 digits.
        assertTrue(payed.get(3).matches("\\d{16} " + VIP));
    }

    /**
     * Every order gets the same user, server name and params; only product, code, token and
     * addtime vary.
     */
    private static Order order(String productId, String devOrderCode, String token, long addtime) {
        Order order = new Order();
        order.productId = productId;
        order.devOrderCode = devOrderCode;
        order.token = token;
        order.addtime = addtime;
        order.user = "player1";
        order.serverName = "s1";
        order.devParams = "a=1&b=2";
        return order;
    }

    private static List<String> localOrderCodes() {
        // The codes come back in the order the list was saved, which the toString comparisons rely
        // on.
        return JSON.parseArray(DataUtils.getData("order"), Order.class).stream()
                .map(o -> o.devOrderCode).collect(Collectors.toList());
    }

    /** The purchases that the billing stand-in's Play account holds unconsumed. */
    private static List<Purchase> playPurchases() {
        // A new client is enough here, because every client shares one process-wide list of
        // purchases.
        return BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
                .queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }
}
