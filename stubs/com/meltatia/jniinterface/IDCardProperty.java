package com.meltatia.jniinterface;

/**
 * Stand-in for the native ID-card reader's record (see IDCardInterface): the text fields as
 * UTF-16LE bytes and the photo as the card holds it.
 */
public class IDCardProperty {
    public byte[] strName;
    public byte[] strSex;
    public byte[] strNation;
    public byte[] strBorn;
    public byte[] strAddress;
    public byte[] strGrantDept;
    public byte[] strIDCardNo;
    public byte[] strUserLifeBegin;
    public byte[] strUserLifeEnd;
    public byte[] strReserved;
    public byte[] strPicture;
}
