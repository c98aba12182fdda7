/*
 * Result of a signature capture: the image, its compressed bytes and a length.
 */
package com.meltatia.signature;

import android.graphics.Bitmap;

import com.meltatia.OperationResult;

public interface SignatureOperationResult extends OperationResult {

    Bitmap getSignature();

    byte[] getSignatureCompressData();

    int getSignatureLength();
}
