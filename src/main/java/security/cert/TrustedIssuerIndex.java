package security.cert;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * {@link IssuerLookup} backed by a fixed set of trusted issuer (CA) certificates.
 *
 * The certificates are grouped by their subject X.500 principal. {@link #findIssuer} looks up candidates
 * by the certificate's issuer principal and selects the first one whose public key verifies the
 * certificate's signature.
 */
public final class TrustedIssuerIndex implements IssuerLookup {
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certificatesBySubject;

    /**
     * Certificates sharing a subject are kept together, in argument order; an equal certificate
     * passed twice is stored once. With no arguments every lookup returns null.
     */
    public TrustedIssuerIndex(X509Certificate... caCerts) {
        LinkedHashMap<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Set<X509Certificate> certificates = map.get(subject);
            if (certificates == null) {
                certificates = new LinkedHashSet<>();
                map.put(subject, certificates);
            }
            certificates.add(caCert);
        }
        certificatesBySubject = map;
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> candidates = certificatesBySubject.get(issuer);
        if (candidates == null) {
            return null;
        }
        for (X509Certificate candidate : candidates) {
            try {
                cert.verify(candidate.getPublicKey());
                return candidate;
            } catch (Exception e) {
                // not signed by this candidate, try the next one
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || other instanceof TrustedIssuerIndex
                && Objects.equals(((TrustedIssuerIndex) other).certificatesBySubject, certificatesBySubject);
    }

    @Override
    public final int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
