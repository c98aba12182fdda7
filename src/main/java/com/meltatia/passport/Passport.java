package com.meltatia.passport;

/**
 *
 * Represents a passport instance.
 * <p/>
 * For example, an MRZ string '{@code P<CHNSAMPLE<<NAME<<<<<<<<<<<<<<<<<<<<<<<<<<<E12345678<CHN9001011M3001011<000000<<<<<<0}'
 * can be parsed into document code: '{@code P<}',
 * issuing state: '{@code CHN}',
 * primary identifier: '{@code SAMPLE}',
 * secondary identifier: '{@code NAME}',
 * document number: '{@code E12345678}',
 * nationality: '{@code CHN}',
 * date of birth: '{@code 900101}',
 * gender: '{@code M}',
 * date of expiry: '{@code 300101}',
 * optional data: '{@code 000000}'.
 */
public interface Passport {

    /**
     * Possible values of getFaceImageFormat, telling how the bytes from getFaceImage are encoded:
     * JPEG or JPEG 2000. FACE_IMAGE_NONE stands for no known format, so the bytes should not be
     * decoded as either.
     */
    static final int FACE_IMAGE_NONE = 0x00;
    static final int FACE_IMAGE_JPEG = 0x01;
    static final int FACE_IMAGE_JPEG2000 = 0x02;

    /**
     * Returns the MRZ string.
     */
    String getMrz();

    /**
     * Returns the document code (first 2 letters, for instance, 'P&lt;') in MRZ.
     */
    String getDocumentCode();

    /**
     * Returns the issuing state in MRZ.
     */
    String getIssuingState();

    /**
     * Returns the primary identifier in MRZ.
     */
    String getPrimaryIdentifier();

    /**
     * Returns the secondary identifier in MRZ.
     */
    String getSecondaryIdentifier();

    /**
     * Returns the document number in MRZ.
     */
    String getDocumentNumber();

    /**
     * Returns the nationality in MRZ.
     */
    String getNationality();

    /**
     * Returns the date of birth in MRZ.
     */
    String getDateOfBirth();

    /**
     * Returns the gender in MRZ.
     */
    String getGender();

    /**
     * Returns the date of expiry in MRZ.
     */
    String getDateOfExpiry();

    /**
     * Returns the optional data in MRZ.
     */
    String getOptionalData();

    /**
     * Returns the format of the picture in DG2.
     */
    int getFaceImageFormat();

    /**
     * Returns the binary picture in DG2.
     */
    byte[] getFaceImage();

}
