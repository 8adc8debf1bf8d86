package com.quadalin.esi.api;

import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.constants.LicenseMode;

import java.util.UUID;

/**
 * Every openSession overload is deprecated, and createSession() is the only undeprecated way to
 * obtain a Session here. The overloads differ only in the type of one slot, so a null literal
 * there does not compile. For example, openSession("u", "p", null) matches the String,
 * SslClientConfig and LicenseMode variants equally and needs a cast.
 */
public interface SessionFactory {
    Session createSession();

    @Deprecated
    Session createSession(UUID sessionId);

    /**
     * Open a session
     *
     * @param username plain username
     * @param password plain password
     * @return session
     */
    @Deprecated
    Session openSession(String username, String password);

    /**
     * Open a session
     *
     * @param username    plain username
     * @param password    plain password
     * @param sslConfig   ssl configuration
     * @return session
    */
    @Deprecated
    Session openSession(String username, String password, SslClientConfig sslConfig);

    /**
     * Open a session
     *
     * @param username    plain username
     * @param password    plain password
     * @param licenseMode license mode
     * @return session
     */
    @Deprecated
    Session openSession(String username, String password, LicenseMode licenseMode);

    /**
     * Open a session
     *
     * @param username    plain username
     * @param password    plain password
     * @param sslConfig   ssl configuration
     * @param licenseMode license mode
     * @return session
     */
    @Deprecated
    Session openSession(String username, String password, SslClientConfig sslConfig, LicenseMode licenseMode);

    /**
     * Open a session
     *
    * @param host        server host name
     * @param username    plain username
     * @param password    plain password
     * @return session
     */
    @Deprecated
    Session openSession(String host, String username, String password);

    /**
     * Open a session
     *
     * @param host        server host name
     * @param username    plain username
     * @param password    plain password
     * @param sslConfig   ssl configuration
     * @return session
     */
    @Deprecated
    Session openSession(String host, String username, String password, SslClientConfig sslConfig);

    /**
     * Open a session
     *
     * @param host        server host name
     * @param username    plain username
     * @param password    plain password
     * @param licenseMode license mode
     * @return session
     */
    @Deprecated
    Session openSession(String host, String username, String password, LicenseMode licenseMode);

    /**
     * Open a session
     *
     * @param host        server host name
     * @param username    plain username
     * @param password    plain password
     * @param sslConfig   ssl configuration
     * @param licenseMode license mode
     * @return session
     */
    @Deprecated
    Session openSession(String host, String username, String password, SslClientConfig sslConfig, LicenseMode licenseMode);

    /**
     * The cache path is a plain String with a paired setter and getter. Nothing in this contract
     * states a default or a validity rule.
     */
    String getCachePath();

    void setCachePath(String cachePath);
}
