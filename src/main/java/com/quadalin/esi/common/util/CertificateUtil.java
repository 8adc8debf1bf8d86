package com.quadalin.esi.common.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Parses certificates given as text.
 */
public final class CertificateUtil {

    private CertificateUtil() {
    }

    /**
     * Parses an X.509 certificate (PEM text). Null content gives null; content that does not parse
     * throws IllegalArgumentException.
     */
    public static Certificate loadCertificate(String content) {
        if (content == null) {
            return null;
        }
        try {
            return CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(content.getBytes(StandardCharsets.US_ASCII)));
        } catch (CertificateException e) {
            throw new IllegalArgumentException("Invalid certificate: " + e.getMessage(), e);
        }
    }
}
