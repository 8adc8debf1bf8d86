package com.quadalin.esi.api.config;

import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;
import com.quadalin.esi.helper.util.KeyStoreLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;

/**
 * This class represents the SSL configuration of the client side (trusted certificates
 * and the client`s password).
 */

@Deprecated
public class SslClientConfig {

    private final byte[] clientKeystore;
    private final String clientPass;

    /**
     * Constructor to be used when the client doesn't need the public CA of the
     * server, presumably because the server is running with a certificate signed
     * by a published CA or the server is running with a self signed certificate.
     */
    public SslClientConfig() {
        // The no-argument form sets an empty password and a zero-length keystore, and skips the
        // validation the other constructors run.
        this.clientPass = "";
        this.clientKeystore = new byte[0];
    }

    /**
     * Constructor to be used when the client will provide the public CA of the
     * server, presumably because the server is running with a self signed
     * certificate (not the default one).
     * 
     * @param clientKeystore
     *            byte array of trusted certs (the public CA of the server)
     * @param clientPass
     *            password to access the trusted certificate's content
     * @throws InvalidConfigurationException
     *             if the provided certificate or password have issues
     */
    public SslClientConfig(final byte[] clientKeystore, final String clientPass) {
        // Any failure is rethrown as InvalidConfigurationException with the cause's message
        // appended. That includes a null keystore or a null password, so callers see only this one
        // exception type.
        try {
            if (clientKeystore == null) {
                throw new NullPointerException("The client truststore cannot be null");
            }
            // This is the same call toKeyStore makes later, so bytes or a password it rejects fail
            // here, at construction.
            KeyStoreLoader.load(clientKeystore, clientPass.toCharArray());
        } catch (final Exception e) {
            throw new InvalidConfigurationException("Unable to create a valid ssl configuration: " + e.getMessage()
                    + ".", e);
        }
        // Fields are assigned only after the check passes, so every constructed instance holds a
        // non-null keystore and password.
        this.clientPass = clientPass;
        this.clientKeystore = clientKeystore;
    }

    /**
     * Constructor to be used when the client will provide the public CA of the
     * server, presumably because the server is running with a self signed
     * certificate (not the default one).
     * 
     * @param keystoreFileName
     *            file name with the client side of the certificate (clients
     *            trusted CAs)
     * @param clientPass
     *            client certificate's password
     * @throws IOException
     *             exception reading the file
     */
    public SslClientConfig(final String keystoreFileName, final String clientPass) throws IOException {
        // The whole file is read into memory. Read errors surface as IOException, while problems
        // with the content come from the delegated constructor as InvalidConfigurationException.
        this(Files.readAllBytes(Paths.get(keystoreFileName)), clientPass);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SslClientConfig other = (SslClientConfig) obj;
        // Keystores are compared by content, so two instances built from equal bytes are equal.
        // hashCode uses the same two fields to stay consistent.
        if (!Arrays.equals(clientKeystore, other.clientKeystore)) {
            return false;
        }
        if (clientPass == null) {
            if (other.clientPass != null) {
                return false;
            }
        } else if (!clientPass.equals(other.clientPass)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the trust store byte array
     * 
     * @return the trustedCerts byte array
     */
    public byte[] getClientKeystore() {
        return clientKeystore;
    }

    /**
     * Returns the client password
     * 
     * @return the clientPass the client password
     */
    public String getClientPass() {
        return clientPass;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + Arrays.hashCode(clientKeystore);
        result = (prime * result) + ((clientPass == null) ? 0 : clientPass.hashCode());
        return result;
    }

    /**
     * A null config yields a null KeyStore rather than an exception.
     */
    public static KeyStore toKeyStore(SslClientConfig sslConfig) {
        if (sslConfig == null) {
            return null;
        } else {
            return sslConfig.toKeyStore();
        }
    }

    public KeyStore toKeyStore() {
        try {
            return KeyStoreLoader.load(clientKeystore, clientPass.toCharArray());
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
            // Checked failures are wrapped in the unchecked EsiException, keeping the original
            // message and cause.
            throw new EsiException(e.getMessage(), e);
        }
    }
}
