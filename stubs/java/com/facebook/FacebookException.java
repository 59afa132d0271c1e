// Stand-in for the Facebook SDK (com.facebook): a Facebook SDK failure.
package com.facebook;

public class FacebookException extends RuntimeException {
}
