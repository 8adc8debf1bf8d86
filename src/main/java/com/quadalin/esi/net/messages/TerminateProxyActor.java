package com.quadalin.esi.net.messages;

import com.quadalin.esi.serializer.IMessage;

/**
 * Requests termination of a proxy actor.
 *
 */
public class TerminateProxyActor implements IMessage {

    /**
     * Has no fields. The request itself is the whole message.
     */
    private static final long serialVersionUID = 2646763830721690391L;

}
