/*
 * Supplies the Kryo registrations for this package's message classes and its SSL server config,
 * pairing each class with a fixed numeric id. Each call builds and returns a new array of twelve
 * entries, with ids 500 through 511 in sequence.
 */
package com.quadalin.esi.net.kryo;

import com.quadalin.esi.common.KryoRegistration;
import com.quadalin.esi.common.KryoRegistrationProvider;
import com.quadalin.esi.net.config.SslServerConfigImpl;
import com.quadalin.esi.net.messages.ClientIdentificationMessage;
import com.quadalin.esi.net.messages.ClosedHandlerMsg;
import com.quadalin.esi.net.messages.Connect;
import com.quadalin.esi.net.messages.ConnectionStatus;
import com.quadalin.esi.net.messages.ControlMessage;
import com.quadalin.esi.net.messages.DisconnectSubscription;
import com.quadalin.esi.net.messages.DisconnectUnsubscription;
import com.quadalin.esi.net.messages.DisconnectionNotification;
import com.quadalin.esi.net.messages.ForwardMessage;
import com.quadalin.esi.net.messages.RejectedConnection;
import com.quadalin.esi.net.messages.TerminateProxyActor;

/**
 * Every class that is serialized with Kryo has to be registered. This provider lists the registrations of this package's classes.
 * 
 */
public class KryoRegistrations extends KryoRegistrationProvider {

    @Override
    public KryoRegistration[] getKryoRegistrations() {
        // Kryo refers to registered classes by these ids rather than by class name, so every side
        // exchanging these objects must use the same class-to-id pairs. Changing an id here breaks
        // exchange with peers that still use the old mapping. A new class should take an unused
        // number, such as 512, that does not clash with any other registration in use.
        return new KryoRegistration[] {
                new KryoRegistration(RejectedConnection.class, 500),
                new KryoRegistration(Connect.class, 501),
                new KryoRegistration(DisconnectSubscription.class, 502),
                new KryoRegistration(DisconnectUnsubscription.class, 503),
                new KryoRegistration(DisconnectionNotification.class, 504),
                new KryoRegistration(ConnectionStatus.class, 505),
                new KryoRegistration(ControlMessage.class, 506),
                new KryoRegistration(SslServerConfigImpl.class, 507),
                new KryoRegistration(ForwardMessage.class, 508),
                new KryoRegistration(ClientIdentificationMessage.class, 509),
                new KryoRegistration(ClosedHandlerMsg.class, 510),
                new KryoRegistration(TerminateProxyActor.class, 511) };
    }
}
