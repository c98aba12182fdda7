package com.meltatia.fingerprint;

import com.meltatia.Device;
import com.meltatia.DeviceException;
import com.meltatia.OperationListener;

import java.util.List;

/**
 * FingerprintDevice provides the collection, matching, storage, identification of single finger fingerprint<br>
 * Hardware supported: single finger fingerprint module device<br>
 */
public interface FingerprintDevice extends Device {

    /**
     * Template types for the type argument of getFingerprint, verifyAgainstFingerprint,
     * verifyAgainstUserId, verifyAll and identify. FINGERPRINT is the device template.
     * ISO_FINGERPRINT and ANSI_FINGERPRINT are the ISO and ANSI standard templates named in the
     * getFingerprint javadoc. Interface fields are implicitly public static final, so callers
     * inline these values at compile time. Changing a value needs every caller rebuilt.
     */
    static final int FINGERPRINT = 0;
    static final int ISO_FINGERPRINT = 1;
    static final int ANSI_FINGERPRINT = 2;

    /**
     * Enrollment counterpart of listenForFingerprint: it returns before the result, which is
     * delivered to opListener. The unit of timeout is not stated here; listenForFingerprint uses
     * milliseconds. enroll(int, int) is the form that takes a document id.
     */
    void listenForEnroll(OperationListener opListener, int timeout);

    /**
     * Listens for the user to press the fingerprint,<br>
     * If fingerprint detected, the listener will be called
     *
     * @param listener Listener callback operation listener, the return value is a Fingerprint object {@link Fingerprint}
     * @param millis    The listening timeout, in milliseconds
     */
    void listenForFingerprint(OperationListener listener, int millis);

    /**
     * Wait for user fingerprint press device<br>
     *
     * @param millis Maximum wait time, in milliseconds
     *
     */
    FingerprintOperationResult waitForFingerprint(int millis);

    /**
     * Obtain the fingerprint template or ISO/Ansi standard template data store inside the device
     * @param documentId Document number of fingerprint template
     *
     */
    public Fingerprint getFingerprint(int documentId) throws DeviceException;

    /**
     * Obtain the fingerprint template or ISO/Ansi standard template data store inside the device
     * @param documentId documentId Document number of fingerprint template
     * @param type {@link #FINGERPRINT },
     * @see #open(int)
     */
    public Fingerprint getFingerprint(int documentId, int type) throws DeviceException;

    /**
     * Save the fingerprint template data in the device.
     *
     * @param documentId Document number of fingerprint template to save
     * @param fp         The fingerprint template (fingerprint template specification depends on the device)
     */
    public int storeFeature(int documentId, Fingerprint fp) throws DeviceException;

    /**
     * Fingerprint comparison
     *
     * @param fp1 First fingerprint
     * @param fp2 Second fingerprint
     */
    public int match(Fingerprint fp1,Fingerprint fp2) ;


    /**
     * Fingerprint synthesis verification
     *
     * @param fp         The fingerprint features (fingerprint template specification depends on the device)
     * @param type {@link #FINGERPRINT },
     */
    public int verifyAgainstFingerprint(Fingerprint fp, int type) throws DeviceException;

    /**
     * Acquire fingerprint id
     */
    public int getId() throws DeviceException;

    /**
     * Delete fingerprint template
     *
     * @param documentId Id of fingerprint template to delete
     *
     */
    public int delFinger(int documentId) throws DeviceException;

    /**
     * Delete all fingerprint templates
     */
    public int delAllFingers() throws DeviceException;

    /**
     * list all fingerprint templates(document number) and fingerprint status<br>
     *
     * @return fingerprint template status array
     *
     * @throws DeviceException
     */
    public int[] listAllFingersStatus() throws DeviceException;

    /**
     * Start a fingerprint enroll task
     *
     * @param documentId Finger index to enroll
     *
     * @throws DeviceException */
    public int enroll(int documentId, int time) throws DeviceException;

    /**
     * Open the fingerprint device.
     *
     * @param dpi value of device resolution
     *
     */
    public void open(int dpi);

    /**
     * Fingerprint synthesis verification
     *
     * @param documentId the id of Fingerprint
     * @param type {@link #FINGERPRINT },
     */
    public int verifyAgainstUserId(int documentId, int type) throws DeviceException;

    /**
     * Fingerprint synthesis verification
     *
     * @param type {@link #FINGERPRINT }
     */
    public int verifyAll(int type) throws DeviceException;

    /**
     * Fingerprint models contrast, obtain a comparison of the fraction
     *
     * @param fmd1 First fingerprint template
     * @param fmd2 Second fingerprint template
     *
     * @return Compare result as a score
     */
    public int compare(byte[] fmd1, byte[] fmd2) throws DeviceException;

    /**
     * Fingerprint template comparison
     *
     * @param fmd1 First fingerprint template
     * @param fmd2 Second fingerprint template
     *
     * @return Compare result as a score
     */
    public int compareByFormat(byte[] fmd1, int format1, byte[] fmd2, int format2) throws DeviceException;

    /**
     * Template recognition comparison(1：N)
     *
     * @param fmd The finger template to be recognized
     * @param candidates Fingerprint templates
     * @param type {@link #FINGERPRINT }
     */
    public int[] identify(byte[] fmd, List candidates,int type) throws DeviceException;

    /**
     * Template format conversion
     *
     * @param data       Finger model date
     * @param fromFormat Source fingerprint format template
     * @param toFormat   Target fingerprint format template
     */
    public byte[] convertFormat(byte[] data, int fromFormat, int toFormat) throws DeviceException;

    /**
     * Simple fingerprint model conversion
     *
     * @param fp         Fingerprint templates
     * @param fromFormat Source fingerprint format template
     * @param toFormat   Target fingerprint format template
     */
    public int convertFormat(Fingerprint fp, int fromFormat, Fingerprint result, int toFormat) throws DeviceException;
}
