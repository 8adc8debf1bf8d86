package com.quadalin.esi.api.info;

import java.util.List;
import java.util.UUID;

/**
 * An interface to encapsulate a role assignment information.
 */
public interface RoleAssignmentInfo {
    
    /**
     * Gets the ID of the role.
     * <P>
     * @return  The ID of the role.
     */
    public UUID getRoleID();
    
    /**
     * Gets the protected objects of this role information.
     * <P>
     * @return The list of protected object.
     */
    public List<ProtectedObjectInfo> getProtectedObjects();
}
