package com.quadalin.esi.api.info;

import java.util.UUID;

/**
 * This interface provides access to the information about the protected object.
 * This object is protected by role assignment.
 */
public interface ProtectedObjectInfo {
    
    /**
     * Gets the ID of the protected object.
     * <P>
     * @return  The ID of the protected object.
     */
    public UUID getID();
    
    /**
     * Gets the type of the protected object.
     * <P>
     * @return  The type of the protected object.
     */
    public String getProtectedType();
}
