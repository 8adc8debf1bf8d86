package com.quadalin.esi.net.messages;

/**
 * Indicates that a particular connection establishment was rejected.
 *
 */
public class RejectedConnection {

}
