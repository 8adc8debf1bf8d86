package com.quadalin.esi.helper.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Loads a key store held in memory.
 */
public final class KeyStoreLoader {

    private KeyStoreLoader() {
    }

    /**
     * Loads the key store of the platform's default type from its bytes. Empty bytes give no key store
     * (null), so that the platform's trust applies.
     */
    public static KeyStore load(byte[] data, char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        if (data.length == 0) {
            return null;
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(new ByteArrayInputStream(data), password);
        return keyStore;
    }
}
