/* Stand-in for the Zenvovel ad SDK's error (an ad service, not rebuilt). */
package com.zenvovel.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError(" + message + ")";
    }
}
