/*
 * A plain holder whose strings start as empty strings rather than null; addtime starts at 0.
 */
package com.lanvotec.sdk;

/**
 * A game order, kept in the local order list until its purchase is delivered.
 */
public class Order {
    public String productId = "";
    public String token = "";
    public String devOrderCode = "";
    public String serverName = "";
    public String user = "";
    public String devParams = "";
    public long addtime;
}
