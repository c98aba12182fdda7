package com.meltatia.passport;

/**
 *
 * Represents accessing a passport with an MRZ string,
 * which will be used to generate a BAC key.
 */
public final class MrzAccess implements PassportAccess {
	
    private final String documentNumber;
    private final String dateOfBirth;
    private final String dateOfExpiry;


    /**
     * Creates a new {@link MrzAccess} instance with document number,
     * date of birth and date of expiry.  Both {@code dateOfBirth} and
     * {@code dateOfExpiry} need to be in 'YYMMDD' format.
     *
     * @param documentNumber document number of the passport
     * @eparam dateOfBirth date of birth in 'YYMMDD' format
     * @eparam dateOfExpiry date of expiry in 'YYMMDD' format
     */
    public MrzAccess(String documentNumber,
                      String dateOfBirth,
                      String dateOfExpiry) {
        // Arguments are checked in this order, so when several are invalid the exception message
        // names the first bad one.
        this.documentNumber = requireText(documentNumber, "documentNumber");
        this.dateOfBirth    = requireDate(dateOfBirth,    "dateOfBirth");
        this.dateOfExpiry   = requireDate(dateOfExpiry,   "dateOfExpiry");
    }


    /**
     * Returns the date of birth of the holder in 'YYMMDD' format.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }


    /**
     * Returns the date of expiry of the passport in 'YYMMDD' format.
     */
    public String getDateOfExpiry() {
        return dateOfExpiry;
    }


    /**
     * Returns the document number of the passport.
     */
    public String getDocumentNumber() {
        return documentNumber;
    }


    private static String requireText(String str, String argName) {
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException(argName);
        }
        return str;
    }


    /**
     * Accepts exactly six characters, each '0' to '9', e.g. "900101"; "90-01-01" or "9001010"
     * throw. No calendar check is made, so "991399" passes.
     */
    private static String requireDate(String str, String argName) {
        final String text = requireText(str, argName);
        if (text.length() != 6) {
            throw new IllegalArgumentException(argName);
        }

        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException(argName);
            }
        }
        return text;
    }
}
