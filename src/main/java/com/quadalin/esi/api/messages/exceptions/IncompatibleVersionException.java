/*
 * Carries a message plus the server version, build, compatibility id and protocol id as final
 * strings that the getters return unchanged. In the @Argument numbers, each field's index matches
 * its parameter position in the constructor, where the message sits at position 0.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;

public class IncompatibleVersionException extends ApiException {

    private static final long serialVersionUID = 1L;

    @Argument(1)
    private final String serverVersion;
    @Argument(2)
    private final String serverBuild;
    @Argument(3)
    private final String serverCompatId;
    @Argument(4)
    private final String protocolId;

    /**
     * Any of the four strings may be null, because nothing here checks them.
     */
    public IncompatibleVersionException(final @Message String message, final String serverVersion, final String serverBuild,
            final String serverCompatId, final String protocolId) {
        super(message);
        this.serverVersion = serverVersion;
        this.serverBuild = serverBuild;
        this.serverCompatId = serverCompatId;
        this.protocolId = protocolId;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getServerBuild() {
        return serverBuild;
    }

    public String getServerCompatId() {
        return serverCompatId;
    }

    public String getProtocolId() {
        return protocolId;
    }
}
