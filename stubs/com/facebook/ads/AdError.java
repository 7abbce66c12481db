/*
 * Stand-in for the Audience Network ad SDK, which is not served here and has no ad server to reach.
 * It loads no ad: every load reports an error to its listener on the main thread.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
