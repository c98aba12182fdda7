package com.meltatia.sdk.passport.impl;

/** Failure that carries a result code. */
final class PassportFailure extends Exception {
    /**
     * Codes in use: 2 cancel, -101 access, -102 no applet, -103 device, -104 read.
     */
    final int resultCode;

    PassportFailure(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }
}
