package com.quadalin.esi.core.msg.net;

/**
 * the ControlMessage is a marker interface to identify control messages.
 */
public interface ControlMessage {

}
