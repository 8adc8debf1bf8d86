/*
 * Collects connection and credential settings through chained setters that each return the same
 * instance, and exposes them through plain getters for whatever opens the session. Nothing is
 * validated or defaulted here: unset object fields stay null, port stays 0 and tls stays false.
 * The three credential setters each overwrite the mechanism, so the last one called decides which
 * credentials apply.
 */
package com.quadalin.esi.api;

import com.quadalin.esi.api.constants.LicenseMode;

import java.security.KeyStore;

public class SessionConfigurator {

    private LicenseMode mode;
    private String host;
    /**
     * No range check is made; the value stays 0 until port(...) is called.
     */
    private int port;
    private String domain;
    private boolean tls;
    private KeyStore keystore;

    /**
     * Null until authenticate, token or username is called. Fields from an earlier mechanism are
     * not cleared, e.g. username("u", "p") followed by token("t") leaves username and password set
     * while the mechanism is TOKEN.
     */
    private AuthenticationMechanism mechanism;
    private String scheme;
    private String username;
    private String password;
    private String token;

    public enum AuthenticationMechanism {GENERIC, TOKEN, USER_PASSWORD}

    /**
     * GENERIC pairs a scheme with the same username and password fields that username(...) writes,
     * so calling both makes the later call's credentials win.
     */
    public SessionConfigurator authenticate(String scheme, String username, String password) {
        this.mechanism = AuthenticationMechanism.GENERIC;
        this.scheme = scheme;
        this.username = username;
        this.password = password;
        return this;
    }

    public SessionConfigurator domain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public String getHost() {
        return host;
    }

    public KeyStore getKeystore() {
        return keystore;
    }

    public LicenseMode getMode() {
        return mode;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public AuthenticationMechanism getMechanism() {
        return mechanism;
    }

    public String getToken() {
        return token;
    }

    public String getScheme() {
        return scheme;
    }

    public String getUsername() {
        return username;
    }

    public SessionConfigurator host(String host) {
        this.host = host;
        return this;
    }

    public boolean isTls() {
        return tls;
    }

    public SessionConfigurator keystore(KeyStore keystore) {
        this.keystore = keystore;
        return this;
    }

    public SessionConfigurator mode(LicenseMode licenseMode) {
        this.mode = licenseMode;
        return this;
    }

    public SessionConfigurator port(int port) {
        this.port = port;
        return this;
    }

    public SessionConfigurator tls(boolean tls) {
        this.tls = tls;
        return this;
    }

    public SessionConfigurator token(String token) {
        this.mechanism = AuthenticationMechanism.TOKEN;
        this.token = token;
        return this;
    }

    public SessionConfigurator username(String username, String password) {
        this.mechanism = AuthenticationMechanism.USER_PASSWORD;
        this.username = username;
        this.password = password;
        return this;
    }
}
