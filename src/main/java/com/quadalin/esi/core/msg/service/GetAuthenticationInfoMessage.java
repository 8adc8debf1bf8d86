/*
 * Request for authentication information that carries only a version map, passed unchanged to
 * CompatibleVersionMessage.
 */
package com.quadalin.esi.core.msg.service;

import java.util.Map;

public class GetAuthenticationInfoMessage extends CompatibleVersionMessage {

    private static final long serialVersionUID = -8655099569473622209L;

    public GetAuthenticationInfoMessage(final Map<String, String> versions) {
        super(versions);
    }

}
