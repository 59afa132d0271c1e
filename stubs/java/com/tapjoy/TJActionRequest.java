// Stand-in for the Tapjoy SDK (com.tapjoy): purchase/reward request handed to placement callbacks, only a type here.
package com.tapjoy;

public interface TJActionRequest {
}
