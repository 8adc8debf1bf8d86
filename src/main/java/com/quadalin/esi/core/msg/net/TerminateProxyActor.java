package com.quadalin.esi.core.msg.net;

/**
 * The msg object to terminate a proxy-actor
 */
public class TerminateProxyActor {

}
