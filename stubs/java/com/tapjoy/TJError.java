// Stand-in for the Tapjoy SDK (com.tapjoy): a request error with its message (the stand-in never fails).
package com.tapjoy;

public class TJError {
    public String message;
}
