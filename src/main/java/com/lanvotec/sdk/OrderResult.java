/*
 * One int field, so an answer that sets nothing reads as consume 0.
 */
package com.lanvotec.sdk;

/**
 * The server's answer to an order: consume 0 means the purchase is consumed now.
 */
public class OrderResult {
    public int consume;
}
