/*
 * Builds this package's public and private key objects from parsed key structures and turns them
 * back into encoded key specs. The set filled with two N7.a_2 constants goes to the superclass
 * constructor. a and b each parse their input, keep the parsed structure on the new key and take
 * the algorithm name from the identifier inside its c field through j_2.f.
 */
package app.keys;

import A9.j_2;

import X7.d_2;

import a.a_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

/**
 * Key factory implementation.
 */
public final class KeyFactoryImpl
    extends q9.a_2
{
    public final static HashSet SUPPORTED_ALGORITHMS = new HashSet();

    static {
        SUPPORTED_ALGORITHMS.add(N7.a_2.s0);
        SUPPORTED_ALGORITHMS.add(N7.a_2.t0);
    }

    public KeyFactoryImpl()
    {
        super(SUPPORTED_ALGORITHMS);
    }

    @Override
    public PublicKey a(d_2 stream)
        throws IOException
    {
        PublicKeyImpl key = new PublicKeyImpl();
        M8.c_2 ski = (M8.c_2) b9.b_2.a(stream);

        key.keyInfo = ski;
        key.algorithm = j_2.f(((M8.a_2)
            ski.c).a);

        return key;
    }

    @Override
    public PrivateKey b(S7.b_2 info)
        throws IOException
    {
        PrivateKeyImpl key = new PrivateKeyImpl();
        M8.b_2 pki = (M8.b_2) a_2.b(info);

        // Private keys also keep the attribute set from info.i, which getEncoded later passes to
        // m_2.r along with keyInfo.
        key.attributes = info.i;
        key.keyInfo = pki;
        key.algorithm = j_2.f(((M8.a_2)
            pki.c).a);

        return key;
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class keySpec)
        throws InvalidKeySpecException
    {
        // A private key asked for an X509EncodedKeySpec, or a public key asked for a
        // PKCS8EncodedKeySpec, skips its inner branch and ends at the unknown-specification error
        // below; only other key classes get the unsupported-type error.
        if (key instanceof PrivateKeyImpl) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(((PrivateKeyImpl) key)
                    .getEncoded());
            }
        }
        else if (key instanceof PublicKeyImpl) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(((PublicKeyImpl) key)
                    .getEncoded());
            }
        }
        else {
            throw new InvalidKeySpecException("Unsupported key type: " +
                key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " +
            keySpec + ".");
    }

    public Key engineTranslateKey(Key key)
        throws InvalidKeyException
    {
        // Only this package's two key classes pass, returned as the same object, and nothing is
        // converted.
        if ((key instanceof PrivateKeyImpl) || (key instanceof PublicKeyImpl)) {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
