package com.quadalin.esi.serializer.registry;

import com.quadalin.esi.core.msg.net.ClientIdentificationMessage;
import com.quadalin.esi.core.msg.net.ClosedHandlerMsg;
import com.quadalin.esi.core.msg.net.ConnectionStatus;
import com.quadalin.esi.core.msg.net.ControlMessage;
import com.quadalin.esi.core.msg.net.Envelop;
import com.quadalin.esi.core.msg.net.ForwardMessage;
import com.quadalin.esi.core.msg.net.RejectedConnection;
import com.quadalin.esi.core.msg.net.TerminateProxyActor;
import com.quadalin.esi.serializer.ClassRegistration;
import com.quadalin.esi.serializer.codec2.ClassRegistrationProvider;

/**
 * Net protocol classes and messages, registered with ids from 500.
 */
public class NetClassRegistry implements ClassRegistrationProvider {

    @Override
    public ClassRegistration[] getClassRegistrations() {
        // The numbers 501 to 504 and 507 are not assigned here. The existing numbers must stay
        // fixed, because peers match each class by its id. Every class is registered with only a
        // number (EnvelopSerializer writes an EObjectDataImpl, not an Envelop).
        return new ClassRegistration[]{
                new ClassRegistration(RejectedConnection.class, 500),
                new ClassRegistration(ConnectionStatus.class, 505),
                new ClassRegistration(ControlMessage.class, 506),
                new ClassRegistration(ForwardMessage.class, 508),
                new ClassRegistration(ClientIdentificationMessage.class, 509),
                new ClassRegistration(ClosedHandlerMsg.class, 510),
                new ClassRegistration(TerminateProxyActor.class, 511),
                new ClassRegistration(Envelop.class, 512),
        };
    }
}
