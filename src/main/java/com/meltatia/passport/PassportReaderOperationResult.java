package com.meltatia.passport;

import com.meltatia.OperationResult;

/**
 *
 * The result of this operation. If an error occurred, return the result
 * 
 * The operation result contains information of a passport
 */
public interface PassportReaderOperationResult extends OperationResult {

    /**
     * Passport-specific error codes, all negative, from -101 to -105, each distinct.
     */
    int ERR_AUTH_FAILED = -101;
    int ERR_NOT_PASSPORT = -102;
    int ERR_CARD_LOST = -103;
    int ERR_READ_FAILED = -104;
    int ERR_MULTI_CARD = -105;

    /**
     * get the passport result from the generic operation result.
     */
    Passport getPassport();

}
