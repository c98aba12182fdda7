package com.meltatia.passport;

/**
 *
 * Represents an instance with which an connection to a passport can be established.
 */
public interface PassportAccess {
}
