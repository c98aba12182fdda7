package com.meltatia;

/**
 * Timeouts in milliseconds: wait forever, or return at once.
 */
public interface TimeConstants {
    int FOREVER = -1;
    int IMMEDIATE = 0;
}
