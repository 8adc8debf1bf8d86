/*
 * Fluent Session builder: each setter returns a builder for chaining address, token or
 * username-and-password credentials, encryption, keystore and license mode, and build finishes.
 */
package com.quadalin.esi.api;

import com.quadalin.esi.api.constants.LicenseMode;

import java.security.KeyStore;

public interface ISessionBuilder {

    public ISessionBuilder address( String host, int port );

    public ISessionBuilder credential( String token );

    public ISessionBuilder credential( String username, String password );

    public ISessionBuilder encrypt( boolean encrypt );

    public ISessionBuilder keystore( KeyStore keystore );

    public ISessionBuilder licenseMode( LicenseMode license );

    public Session build();

}
