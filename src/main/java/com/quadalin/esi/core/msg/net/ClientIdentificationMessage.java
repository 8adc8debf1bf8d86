/*
 * Control message holding one client UUID, set once in the constructor after b.a is called with it
 * under the label "Client id".
 */
package com.quadalin.esi.core.msg.net;

import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class ClientIdentificationMessage implements ControlMessage {

    private final UUID clientId;

    public ClientIdentificationMessage(UUID clientId) {
        b.a("Client id", clientId);
        this.clientId = clientId;
    }

    public UUID getClientId() {
        return clientId;
    }

}
