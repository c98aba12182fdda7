package com.brarovik.payment.components.serialport.protocol.mdb;

public abstract class MdbData {

    private final byte[] data;

    public MdbData(byte[] data){
        this(data, true);
    }

    /**
     * With init true, parseData runs here, before any subclass field is assigned.
     */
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
