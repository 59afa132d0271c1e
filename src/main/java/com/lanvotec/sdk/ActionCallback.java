/*
 * A one-method callback that hands a single result of type T back to its caller.
 */
package com.lanvotec.sdk;

public interface ActionCallback<T> {
    void onResult(T data);
}
