/*
 * PKCS#8 private key that builds its encoding once from keyInfo and attributes, and bases both
 * equality and hash codes on that encoding.
 */
package app.keys;

import A9.d_2;

import D7.m_2;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Set;

/**
 * Asymmetric JCE private key implementation.
 */
public final class PrivateKeyImpl
    implements PrivateKey, Key
{
    public transient M8.b_2 keyInfo;
    public transient String algorithm;

    public transient byte[] encoded;
    public transient ASN1Set attributes;

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }

        if (obj instanceof PrivateKeyImpl) {
            PrivateKeyImpl that = (PrivateKeyImpl) obj;
            // Two distinct instances are equal when their encodings match byte for byte.
            return Arrays.equals(getEncoded(), that.getEncoded());
        }

        return false;
    }

    @Override
    public String getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public byte[] getEncoded()
    {
        // The first call encodes and caches the result, so setting keyInfo or attributes after
        // that has no effect on later encodings.
        if (encoded == null) {
            encoded = m_2.r(keyInfo, attributes);
        }

        return d_2.d(encoded);
    }

    @Override
    public String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public int hashCode()
    {
        return d_2.n(getEncoded());
    }
}
