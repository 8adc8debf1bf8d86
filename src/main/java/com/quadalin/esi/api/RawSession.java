package com.quadalin.esi.api;

import java.util.Map;

/**
 * Raw Session is using direct calls to Server.
 *
 * 
 *
 */
public interface RawSession {

    /**
     * Commander for raw access, per the class comment that this session calls the server directly.
     */
    RawEsiCommander getCommander();

    Map<Object, Object> getProperties();
}
