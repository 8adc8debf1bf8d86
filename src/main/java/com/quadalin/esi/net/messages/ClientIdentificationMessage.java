package com.quadalin.esi.net.messages;

import com.quadalin.esi.common.n;
import com.quadalin.esi.serializer.IMessage;

import java.util.UUID;

/**
 * Informs the proxy server about the unique UUID of a proxy client.
 **/
public class ClientIdentificationMessage implements ControlMessage, IMessage {

    private static final long serialVersionUID = 1L;
    private final UUID        clientId;

    /**
     * The id is set once here and never reassigned, so a message always reports the same client.
     */
    public ClientIdentificationMessage(final UUID clientId) {
        n.a("Client id", clientId);
        this.clientId = clientId;
    }

    public UUID getClientId() {
        return this.clientId;
    }

}
