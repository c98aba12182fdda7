/*
 * Immutable record of one ID card that has been read: the constructor takes eleven values in a
 * fixed order and stores them, but only the name, the ID number and the photo have getters.
 */
package com.unionpay.meltatia.idcardreader;

import android.graphics.Bitmap;

/**
 * An ID card as the reader reads it: its text fields and the holder's photo.
 */
public class IDCard {
    private final String name;
    private final String sex;
    private final String nation;
    private final String born;
    private final String address;
    private final String idCardNo;
    private final String grantDept;
    private final String userLifeBegin;
    private final String userLifeEnd;
    private final String reserved;
    private final Bitmap photo;

    /**
     * Ten of the arguments are plain strings given by position, so swapping two of them, such as
     * userLifeBegin and userLifeEnd, still compiles; no argument is checked for null.
     */
    public IDCard(String name, String sex, String nation, String born, String address, String idCardNo,
            String grantDept, String userLifeBegin, String userLifeEnd, String reserved, Bitmap photo) {
        this.name = name;
        this.sex = sex;
        this.nation = nation;
        this.born = born;
        this.address = address;
        this.idCardNo = idCardNo;
        this.grantDept = grantDept;
        this.userLifeBegin = userLifeBegin;
        this.userLifeEnd = userLifeEnd;
        this.reserved = reserved;
        // The Bitmap is kept as given, not copied, so it is shared with the caller.
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getIDCardNo() {
        return idCardNo;
    }

    public Bitmap getPhoto() {
        return photo;
    }
}
