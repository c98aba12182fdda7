/*
 * Base for fixed one-byte commands: the byte is set once at construction and read through
 * getValue; the marker constructor ignores its marker.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MdbCommand {
    private final byte value;

    protected MdbCommand(byte value){
        this.value = value;
    }

    protected MdbCommand(byte value, DefaultConstructorMarker marker){
        this(value);
    }

    public final byte getValue() {
        return value;
    }
}
