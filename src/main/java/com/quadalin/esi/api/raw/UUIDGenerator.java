package com.quadalin.esi.api.raw;

import java.util.UUID;

/**
 * 
 * Generates UUIDs
 * 
 */
public interface UUIDGenerator {

    /**
     * Generates unique ID
     * 
     * @return the id
     */
    public UUID generate();

}
