package com.quadalin.esi.api;

/**
 * Added and removed through Session.addConnectionListener and Session.removeConnectionListener.
 */
public interface ConnectionListener {

    /**
     * Should never throw any exceptions. Exception thrown from listener may
     * cause unexpected behavior of commander.
     *
     * @param event
     */
    public void notifyConnectionEvent( ConnectionEvent event );

}
