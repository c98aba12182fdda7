/*
 * Holds a network type as a name and an integer id, filled either through setters or from an
 * Android Parcel, and prints both fields in toString.
 */
package com.meltatia.advance.ext.system.network;

import android.os.Parcel;

public class NetworkType {

    private String name;

    private int typeId;

    public NetworkType() {
        this.name = name;
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // The printed form uses the labels NetworkMode and modeId, e.g. NetworkMode{name='LTE',
        // modeId=13}, so anything parsing this output must expect those labels.
        return "NetworkMode{" +
                "name='" + name + '\'' +
                ", modeId=" + typeId +
                '}';
    }


    /**
     * The Parcel must hold a string followed by an int at its current position, because they are
     * read in exactly that order.
     */
    public NetworkType(Parcel in) {
        name = in.readString();
        typeId = in.readInt();
    }


    // 提供 getter 和 setter 方法

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

}
