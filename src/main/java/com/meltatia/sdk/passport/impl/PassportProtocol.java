/*
 * Reads a passport chip over an RF card connection in a fixed order. It opens the service, tries
 * PACE using EF.CardAccess, checks for cancel, selects the eMRTD applet, falls back to BAC when
 * PACE did not succeed, checks for cancel again, then reads DG1 and optionally DG2 into a
 * PassportImpl. The same CancelFlag is given to the RfCardService and is also polled here between
 * steps. Card and I/O failures leave read() as a PassportFailure with a result code: 2 for cancel,
 * -103 for device loss, -101 for access problems, -102 when the applet is absent, and -104 for
 * everything else.
 */
package com.meltatia.sdk.passport.impl;

import com.meltatia.DeviceException;
import com.meltatia.card.CPUCard;
import com.meltatia.passport.CanAccess;
import com.meltatia.passport.MrzAccess;
import com.meltatia.passport.Passport;
import com.meltatia.passport.PassportAccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.List;

import net.sf.scuba.data.Gender;
import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.BACKey;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

/** Runs PACE or BAC, selects the passport applet, and reads DG1/DG2. */
final class PassportProtocol {
    /**
     * Used as both size limits passed to PassportService.
     */
    private static final int MAX_TRANCEIVE_LENGTH = 223;
    /**
     * These are ISO 7816 status words: file not found, conditions of use not satisfied, and
     * security status not satisfied. The last two, along with 63Cx, count as access failures in
     * isAuthSw.
     */
    private static final int SW_FILE_NOT_FOUND = 0x6A82;
    private static final int SW_CONDITIONS = 0x6985;
    private static final int SW_SECURITY_STATUS = 0x6982;

    /**
     * Runs the whole session and returns a filled PassportImpl. readJPG2000Image only decides
     * whether DG2 is read at all; readFace keeps whatever image format it finds.
     */
    public Passport read(CPUCard card, PassportAccess access, CancelFlag cancelFlag, boolean readJPG2000Image)
            throws PassportFailure {
        RfCardService cardService = new RfCardService(card, cancelFlag);
        // Both size limits are MAX_TRANCEIVE_LENGTH, and the third flag enables SFI reading, as
        // the log line below records.
        PassportService service = new PassportService(cardService, MAX_TRANCEIVE_LENGTH, MAX_TRANCEIVE_LENGTH, true, false);
        try {
            service.open();
            PassportLog.auth("PassportService open tranceive=" + MAX_TRANCEIVE_LENGTH + " sfi=true readJPG2000=" + readJPG2000Image);
            boolean paceSucceeded = tryPace(service, access);
            // Checked after PACE, so a cancel set during the EF.CardAccess read or the key
            // agreement stops the session before the applet is selected.
            checkCancel(cancelFlag);
            // The applet select depends on whether PACE succeeded, and so does the BAC decision,
            // which is why PACE has to run first.
            selectApplet(service, paceSucceeded);
            if (!paceSucceeded) {
                authenticateWithBac(service, access);
            }
            checkCancel(cancelFlag);
            PassportImpl passport = readDataGroups(service, readJPG2000Image);
            PassportLog.lds("read complete apduCount=" + cardService.getApduCount());
            return passport;
        } catch (PassportFailure failure) {
            throw failure;
        } catch (CardServiceException e) {
            throw mapCardException(e, cancelFlag);
        } catch (IOException e) {
            PassportLog.fail("Lds", "IOException", e);
            // This branch also receives the cancel and device errors that readDataGroups and
            // readFace rewrap as IOException. For example, a DeviceException two causes deep
            // yields -103, unless the flag is set, in which case it yields 2.
            if (cancelFlag.cancelled || causedByDevice(e)) {
                throw new PassportFailure(cancelFlag.cancelled ? 2 : -103, e.getMessage());
            }
            throw new PassportFailure(-104, e.getMessage());
        } finally {
            // A failure to close is only logged, so it cannot replace the passport or the
            // PassportFailure already leaving the method. Only RuntimeException is caught here.
            try {
                service.close();
            } catch (RuntimeException e) {
                PassportLog.fail("Auth", "PassportService close failed", e);
            }
        }
    }

    /**
     * Returns true only after doPACE completes. A missing or unreadable EF.CardAccess, or any PACE
     * error other than PassportFailure, returns false, so read() falls back to BAC.
     */
    private boolean tryPace(PassportService service, PassportAccess access) throws PassportFailure {
        PACEInfo paceInfo = readPaceInfo(service);
        if (paceInfo == null) {
            PassportLog.auth("no PACEInfo, BAC path");
            return false;
        }
        try {
            PassportLog.auth("PACE start oid=" + paceInfo.getObjectIdentifier()
                    + " paramId=" + paceInfo.getParameterId());
            service.doPACE(paceKey(access), paceInfo.getObjectIdentifier(),
                    PACEInfo.toParameterSpec(paceInfo.getParameterId()), paceInfo.getParameterId());
            PassportLog.auth("PACE succeeded");
            return true;
        } catch (PassportFailure failure) {
            throw failure;
        } catch (CardServiceException e) {
            PassportLog.fail("Auth", "PACE failed sw=" + sw(e), e);
            return false;
        } catch (Exception e) {
            PassportLog.fail("Auth", "PACE failed", e);
            return false;
        }
    }

    /**
     * Only an MrzAccess can produce a BAC key, so a non-MRZ access without PACE fails with -101.
     * If EF.COM can already be read, the method returns without running BAC.
     */
    private void authenticateWithBac(PassportService service, PassportAccess access) throws PassportFailure {
        if (!(access instanceof MrzAccess)) {
            PassportLog.auth("PACE did not run and access is not MRZ");
            throw new PassportFailure(-101,
                    "PACE required");
        }
        MrzAccess mrzAccess = (MrzAccess) access;
        String reason = "EF.COM not readable, start BAC";
        try {
            // This is a probe read: the first byte is read only to prove access, and the stream is
            // closed in finally either way.
            InputStream in = service.getInputStream(PassportService.EF_COM);
            try {
                PassportLog.auth("EF.COM readable without BAC, firstByte=" + in.read());
            } finally {
                in.close();
            }
            return;
        } catch (IOException e) {
            // keep the default reason and fall through to BAC
        } catch (CardServiceException e) {
            // Only this branch adds the status word to the logged reason; both errors lead on to
            // BAC.
            reason = "EF.COM not readable sw=" + sw(e) + ", start BAC";
        }
        PassportLog.auth(reason);

        try {
            PassportLog.auth("BAC start");
            service.doBAC(new BACKey(mrzAccess.getDocumentNumber(), mrzAccess.getDateOfBirth(),
                    mrzAccess.getDateOfExpiry()));
            PassportLog.auth("BAC succeeded");
        } catch (CardServiceException e) {
            PassportLog.fail("Auth", "BAC failed sw=" + sw(e), e);
            throw new PassportFailure(-101,
                    "BAC failed sw=" + sw(e));
        }
    }

    /**
     * An absent applet (status 6A82) becomes -102. Any other status word is rethrown so that
     * read() maps it through mapCardException.
     */
    private void selectApplet(PassportService service, boolean paceSucceeded)
            throws CardServiceException, PassportFailure {
        try {
            PassportLog.auth("select applet pace=" + paceSucceeded);
            service.sendSelectApplet(paceSucceeded);
            PassportLog.auth("select applet ok");
        } catch (CardServiceException e) {
            if (statusWord(e) == SW_FILE_NOT_FOUND) {
                PassportLog.fail("Auth", "eMRTD applet missing sw=6A82", e);
                throw new PassportFailure(-102, "eMRTD applet missing");
            }
            throw e;
        }
    }

    /**
     * DG1 is mandatory, so any card error fails the read: a cancel or device loss goes to read()
     * for mapping, -101 for access status words, -104 otherwise. Text fields never hold null
     * afterwards, because empty() turns null into "".
     */
    private PassportImpl readDataGroups(PassportService service, boolean readJPG2000Image)
            throws IOException, PassportFailure {
        byte[] dg1Bytes;
        try {
            dg1Bytes = readFile(service, PassportService.EF_DG1);
        } catch (CardServiceException e) {
            // Rewrapped as IOException so that read()'s IOException branch chooses the code from
            // the flag and the cause chain.
            if ("cancelled".equals(e.getMessage()) || causedByDevice(e)) {
                throw new IOException(e.getMessage(), e);
            }
            PassportLog.fail("Lds", "DG1 failed sw=" + sw(e), e);
            if (isAuthSw(statusWord(e))) {
                throw new PassportFailure(-101, "DG1 sw=" + sw(e));
            }
            throw new PassportFailure(-104, "DG1 sw=" + sw(e));
        }
        // DG1 parse errors surface as IOException and reach read(), which maps them to -104 unless
        // a cancel or a device cause applies.
        MRZInfo mrzInfo = new DG1File(new ByteArrayInputStream(dg1Bytes)).getMRZInfo();
        PassportLog.lds("DG1 bytes=" + dg1Bytes.length
                + " issuingState=" + mrzInfo.getIssuingState()
                + " docType=" + mrzInfo.getDocumentType()
                + " mrzChars=" + safeLength(mrzInfo.toString()));
        PassportImpl passport = new PassportImpl();
        passport.setDocumentCode(empty(mrzInfo.getDocumentCode()));
        passport.setIssuingState(empty(mrzInfo.getIssuingState()));
        passport.setPrimaryIdentifier(empty(mrzInfo.getPrimaryIdentifier()));
        passport.setSecondaryIdentifier(empty(mrzInfo.getSecondaryIdentifier()));
        passport.setDocumentNumber(empty(mrzInfo.getDocumentNumber()));
        passport.setNationality(empty(mrzInfo.getNationality()));
        passport.setDateOfBirth(empty(mrzInfo.getDateOfBirth()));
        passport.setGender(gender(mrzInfo.getGender()));
        passport.setDateOfExpiry(empty(mrzInfo.getDateOfExpiry()));
        passport.setOptionalData(optionalData(mrzInfo));
        // The stored MRZ is MRZInfo's string form, the same text whose length is logged above.
        passport.setMrz(empty(mrzInfo.toString()));

        // When the flag is false, the face image stays null with format 0.
        if (readJPG2000Image) {
            readFace(service, passport);
        } else {
            PassportLog.lds("DG2 skipped");
        }
        return passport;
    }

    /**
     * DG2 is optional: 6A82 or a DG2 with no faces or images leaves the image null. A cancel or
     * device loss goes to read() for mapping, other card errors fail with -104. Only the first
     * image of the first face is kept.
     */
    private void readFace(PassportService service, PassportImpl passport) throws IOException, PassportFailure {
        byte[] dg2Bytes;
        try {
            dg2Bytes = readFile(service, PassportService.EF_DG2);
        } catch (CardServiceException e) {
            if ("cancelled".equals(e.getMessage()) || causedByDevice(e)) {
                throw new IOException(e.getMessage(), e);
            }
            if (statusWord(e) == SW_FILE_NOT_FOUND) {
                PassportLog.lds("DG2 absent");
                return;
            }
            PassportLog.fail("Lds", "DG2 failed sw=" + sw(e), e);
            throw new PassportFailure(-104, "DG2 sw=" + sw(e));
        }

        // DG2 parse errors propagate as IOException to read().
        DG2File dg2File = new DG2File(new ByteArrayInputStream(dg2Bytes));
        List<FaceInfo> faceInfos = dg2File.getFaceInfos();
        if (faceInfos == null || faceInfos.isEmpty()) {
            PassportLog.lds("DG2 bytes=" + dg2Bytes.length + " faces=0");
            return;
        }
        List<FaceImageInfo> imageInfos = faceInfos.get(0).getFaceImageInfos();
        if (imageInfos == null || imageInfos.isEmpty()) {
            PassportLog.lds("DG2 bytes=" + dg2Bytes.length + " images=0");
            return;
        }
        FaceImageInfo imageInfo = imageInfos.get(0);
        // The image stream is read fully into memory, and the bytes are stored as they are, not
        // decoded.
        byte[] imageBytes = readStream(imageInfo.getImageInputStream());
        // The MIME type maps to 1 for image/jpeg, 2 for image/jp2 and 0 for anything else, so an
        // image with another type is still kept, with format 0.
        int format = faceFormat(imageInfo.getMimeType());
        passport.setFaceImage(imageBytes, format);
        PassportLog.lds("DG2 bytes=" + dg2Bytes.length
                + " mime=" + imageInfo.getMimeType()
                + " imageBytes=" + imageBytes.length
                + " format=" + format);
    }

    /**
     * Returns the first PACEInfo found in EF.CardAccess. A missing file, any card error, a parse
     * error, or a file without a PACEInfo all return null, which tryPace treats as the BAC path.
     */
    private PACEInfo readPaceInfo(PassportService service) {
        try {
            byte[] bytes = readFile(service, PassportService.EF_CARD_ACCESS);
            Collection<SecurityInfo> infos = new CardAccessFile(new ByteArrayInputStream(bytes)).getSecurityInfos();
            for (SecurityInfo info : infos) {
                if (info instanceof PACEInfo) {
                    PassportLog.auth("EF.CardAccess bytes=" + bytes.length);
                    return (PACEInfo) info;
                }
            }
            PassportLog.auth("EF.CardAccess has no PACEInfo");
            return null;
        } catch (CardServiceException e) {
            if (statusWord(e) == SW_FILE_NOT_FOUND) {
                PassportLog.auth("EF.CardAccess not found");
            } else {
                PassportLog.fail("Auth", "EF.CardAccess failed sw=" + sw(e), e);
            }
            return null;
        } catch (IOException e) {
            PassportLog.fail("Auth", "EF.CardAccess parse failed", e);
            return null;
        }
    }

    /**
     * Reads a whole elementary file into memory and closes the card stream in finally, even when
     * reading fails.
     */
    private static byte[] readFile(PassportService service, short fileId)
            throws CardServiceException, IOException {
        CardFileInputStream in = service.getInputStream(fileId);
        try {
            return readStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Copies until read() returns -1; a read of zero bytes just loops again. The 256-byte buffer
     * only sets the chunk size, so a 600-byte file takes at least three reads plus the
     * end-of-stream read.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * An MrzAccess builds its PACE key through a BACKey from the document number, date of birth
     * and date of expiry. A CanAccess uses its card access number. Any other type fails with -101.
     */
    private static AccessKeySpec paceKey(PassportAccess access) throws PassportFailure, GeneralSecurityException {
        if (access instanceof MrzAccess) {
            MrzAccess mrzAccess = (MrzAccess) access;
            return PACEKeySpec.createMRZKey(new BACKey(
                    mrzAccess.getDocumentNumber(), mrzAccess.getDateOfBirth(), mrzAccess.getDateOfExpiry()));
        }
        if (!(access instanceof CanAccess)) {
            throw new PassportFailure(-101, "unsupported access");
        }
        return PACEKeySpec.createCANKey(((CanAccess) access).getCardAccessNumber());
    }

    /**
     * Checks in priority order. A cancel, from the flag or a "cancelled" message, gives 2. A
     * DeviceException anywhere in the cause chain gives -103. An access status word gives -101.
     * Anything else gives -104.
     */
    private static PassportFailure mapCardException(CardServiceException e, CancelFlag cancelFlag) {
        if (cancelFlag.cancelled || "cancelled".equals(e.getMessage())) {
            PassportLog.fail("Auth", "cancelled", e);
            return new PassportFailure(2, "cancelled");
        }
        if (causedByDevice(e)) {
            PassportLog.fail("Rf", "connection lost during protocol sw=" + sw(e), e);
            return new PassportFailure(-103, e.getMessage());
        }
        if (isAuthSw(statusWord(e))) {
            PassportLog.fail("Auth", "status word sw=" + sw(e), e);
            return new PassportFailure(-101, "sw=" + sw(e));
        }
        PassportLog.fail("Lds", "CardServiceException sw=" + sw(e), e);
        return new PassportFailure(-104, e.getMessage());
    }

    private static void checkCancel(CancelFlag cancelFlag) throws PassportFailure {
        if (cancelFlag.cancelled) {
            PassportLog.auth("cancelled");
            throw new PassportFailure(2, "cancelled");
        }
    }

    /**
     * Walks the cause chain. For example, a CardServiceException caused by an IOException caused
     * by a DeviceException returns true, and a null start returns false.
     */
    private static boolean causedByDevice(Throwable throwable) {
        Throwable current = throwable;
        while (current != null) {
            if (current instanceof DeviceException) {
                return true;
            }
            current = current.getCause();
        }
        return false;
    }

    /**
     * The mask keeps the high twelve bits, so any value from 63C0 to 63CF matches; for example,
     * 63C2 & FFF0 is 63C0.
     */
    private static boolean isAuthSw(int statusWord) {
        return statusWord == SW_CONDITIONS
                || statusWord == SW_SECURITY_STATUS
                || (statusWord & 0xFFF0) == 0x63C0;
    }

    private static int statusWord(CardServiceException e) {
        return e.getSW();
    }

    /**
     * A negative status word means the exception carries none, and it prints as "none". Otherwise
     * the word is masked to 16 bits and printed as four hex digits, so 27266 prints as 6A82.
     */
    private static String sw(CardServiceException e) {
        int sw = statusWord(e);
        return sw < 0 ? "none" : String.format("%04X", sw & 0xFFFF);
    }

    private static int faceFormat(String mimeType) {
        if ("image/jpeg".equals(mimeType)) {
            return 1;
        }
        if ("image/jp2".equals(mimeType)) {
            return 2;
        }
        return 0;
    }

    /**
     * Anything other than MALE or FEMALE, including null, maps to the MRZ filler "<".
     */
    private static String gender(Gender value) {
        if (value == Gender.MALE) {
            return "M";
        }
        if (value == Gender.FEMALE) {
            return "F";
        }
        return "<";
    }

    /**
     * Optional data 1 is used when it is non-empty. Otherwise the personal number is used, with
     * null becoming "".
     */
    private static String optionalData(MRZInfo mrzInfo) {
        if (mrzInfo.getOptionalData1() != null && mrzInfo.getOptionalData1().length() > 0) {
            return mrzInfo.getOptionalData1();
        }
        return empty(mrzInfo.getPersonalNumber());
    }

    private static String empty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Used only for the DG1 log line, so a null MRZ string logs 0 characters.
     */
    private static int safeLength(String value) {
        return value == null ? 0 : value.length();
    }
}
