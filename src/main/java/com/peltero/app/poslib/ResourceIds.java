/*
 * Has no members, and its private constructor prevents instances.
 */
package com.peltero.app.poslib;

public final class ResourceIds {
    private ResourceIds() {
    }
}
