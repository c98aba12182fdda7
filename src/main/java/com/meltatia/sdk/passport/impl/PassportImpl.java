/*
 * Holds one read's document fields as a mutable snapshot behind the Passport interface.
 * PassportProtocol creates it, fills every text field through the setters after parsing DG1, and
 * may set the face image after reading DG2. Text fields start as empty strings, so a getter
 * returns "" until its setter runs. The face image stays null with format 0 unless an image is
 * set. The image array is copied both when it is stored and when it is returned, so callers never
 * share a buffer with the snapshot.
 */
package com.meltatia.sdk.passport.impl;

import com.meltatia.passport.Passport;

import java.util.Arrays;

/** {@link Passport} implementation that copies DG1/DG2 data into an SDK snapshot. */
public class PassportImpl implements Passport {
    private String documentCode = "";
    private String issuingState = "";
    private String primaryIdentifier = "";
    private String secondaryIdentifier = "";
    private String documentNumber = "";
    private String nationality = "";
    private String dateOfBirth = "";
    private String gender = "";
    private String dateOfExpiry = "";
    private String optionalData = "";
    private String mrz = "";
    /**
     * Null means no image. Any non-null value here is a private copy made by setFaceImage.
     */
    private byte[] faceImage;
    private int faceImageFormat = 0;

    @Override
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    @Override
    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    @Override
    public String getDocumentCode() {
        return documentCode;
    }

    @Override
    public String getDocumentNumber() {
        return documentNumber;
    }

    @Override
    public byte[] getFaceImage() {
        if (faceImage == null) {
            return null;
        }
        // Each call returns a fresh copy, so a caller that edits the returned array leaves the
        // stored image unchanged.
        return Arrays.copyOf(faceImage, faceImage.length);
    }

    @Override
    public int getFaceImageFormat() {
        return faceImageFormat;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getIssuingState() {
        return issuingState;
    }

    @Override
    public String getMrz() {
        return mrz;
    }

    @Override
    public String getNationality() {
        return nationality;
    }

    @Override
    public String getOptionalData() {
        return optionalData;
    }

    @Override
    public String getPrimaryIdentifier() {
        return primaryIdentifier;
    }

    @Override
    public String getSecondaryIdentifier() {
        return secondaryIdentifier;
    }

    public void setDateOfBirth(String value) {
        dateOfBirth = value;
    }

    public void setDateOfExpiry(String value) {
        dateOfExpiry = value;
    }

    public void setDocumentCode(String value) {
        documentCode = value;
    }

    public void setDocumentNumber(String value) {
        documentNumber = value;
    }

    /**
     * A null image also resets the format to 0, so a format is never reported without bytes. For
     * example, setFaceImage(null, 2) leaves the format at 0.
     */
    public void setFaceImage(byte[] value, int format) {
        if (value == null) {
            faceImage = null;
            faceImageFormat = 0;
        } else {
            faceImage = Arrays.copyOf(value, value.length);
            faceImageFormat = format;
        }
    }

    public void setGender(String value) {
        gender = value;
    }

    public void setIssuingState(String value) {
        issuingState = value;
    }

    public void setMrz(String value) {
        mrz = value;
    }

    public void setNationality(String value) {
        nationality = value;
    }

    public void setOptionalData(String value) {
        optionalData = value;
    }

    public void setPrimaryIdentifier(String value) {
        primaryIdentifier = value;
    }

    public void setSecondaryIdentifier(String value) {
        secondaryIdentifier = value;
    }
}
