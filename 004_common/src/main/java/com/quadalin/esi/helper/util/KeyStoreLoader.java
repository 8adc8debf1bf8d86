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

    /** Loads the key store of the platform's default type from its bytes. */
    public static KeyStore load(byte[] data, char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(new ByteArrayInputStream(data), password);
        return keyStore;
    }
}
