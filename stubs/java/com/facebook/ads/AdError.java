/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads, version 6 API), which no registry here serves.
 * It is not the SDK: it holds only the members this app calls, and every load reports an error (no fill) to
 * its listener on the main thread, so nothing is ever shown.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
