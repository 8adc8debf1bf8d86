package com.quadalin.esi.net.messages;

/**
 * Marker interface for invoking server proxy control operations.
 *
 */
public interface ControlMessage {

}
