/*
 * Base for frames that keep their raw bytes and convert them through parseData and getBytes.
 * Constructors parse at once only when init is true and data is non-null, so subclasses whose
 * parsing needs their own fields pass false.
 */
package com.brarovik.payment.components.serialport.protocol.mdb;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MdbData {

    private final byte[] data;

    public MdbData(){
        this(null, true);
    }

    public MdbData(byte[] data){
        this(data, true);
    }

    /**
     * Mask bit 1 replaces data with null; mask bit 2 forces init to true.
     */
    public MdbData(byte[] data, boolean init, int mask, DefaultConstructorMarker marker){
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 || init);
    }

    public MdbData(byte[] data, boolean init){
        this.data = data;
        if(init && data != null){
            parseData(data);
        }
    }

    public final byte[] getData() {
        return data;
    }

    public abstract void parseData(byte[] data);
    public abstract byte[] getBytes();
}
