/*
 * Reply holding the authentication server URL as given to the constructor, possibly null, and
 * returned by its single getter.
 */
package com.quadalin.esi.core.msg.service;

import com.quadalin.esi.serializer.IMessage;

import java.net.URL;

public class GetAuthenticationInfoReply implements IMessage {

    private static final long serialVersionUID = -6738476864326721011L;

    private final URL authServerURL;

    public GetAuthenticationInfoReply(final URL authServerURL) {
        this.authServerURL = authServerURL;
    }

    public URL getAuthServerURL() {
        return authServerURL;
    }

}
