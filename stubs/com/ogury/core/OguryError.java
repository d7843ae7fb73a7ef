// Stand-in for the Ogury SDK's OguryError: an error code with its message.
package com.ogury.core;

public class OguryError extends Exception {
    private final int errorCode;

    public OguryError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
