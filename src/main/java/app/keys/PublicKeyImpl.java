/*
 * X.509 public key whose encoding is built once from keyInfo through m_2.s, with equality and hash
 * codes derived from those bytes.
 */
package app.keys;

import A9.d_2;

import D7.m_2;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

/**
 * Asymmetric JCE public key implementation.
 */
public final class PublicKeyImpl
    implements PublicKey, Key
{
    public transient M8.c_2 keyInfo;
    public transient String algorithm;
    public transient byte[] encoded;

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }

        if (obj instanceof PublicKeyImpl) {
            PublicKeyImpl that = (PublicKeyImpl) obj;
            // Instances match on their encoded bytes, not on identity.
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
        // Cached after the first call, so later changes to keyInfo are not seen once encoded is
        // set.
        if (encoded == null) {
            encoded = m_2.s(keyInfo);
        }

        return d_2.d(encoded);
    }

    @Override
    public String getFormat()
    {
        return "X.509";
    }

    @Override
    public int hashCode()
    {
        return d_2.n(getEncoded());
    }
}
