/*
 * IOException subclass signalling no network connectivity, with a fixed message.
 */
package com.soldalio.android.exception;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "No connectivity exception";
    }
}
