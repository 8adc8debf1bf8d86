package com.quadalin.esi.net.messages;

/**
 * Request for reading the proxy server's connection state.
 *
 */

public class GetConnectionInfo {

}
