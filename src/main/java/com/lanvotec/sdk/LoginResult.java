/*
 * Plain fields only; code reads 0 and the strings null until filled.
 */
package com.lanvotec.sdk;

/**
 * The server's answer to a login: code 1 with the SDK user id, else an error text.
 */
public class LoginResult {
    public int code;
    public String uid;
    public String error;
}
