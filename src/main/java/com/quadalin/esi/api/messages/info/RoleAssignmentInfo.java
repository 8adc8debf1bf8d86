package com.quadalin.esi.api.messages.info;

import java.util.List;
import java.util.UUID;

/**
 *  Assign a role over specific objects to a user or group.
 */
public interface RoleAssignmentInfo
{
    /**
     * Get unambiguous identifier of this role.
     * @return role id.
     */
    UUID getRoleID();

    /**
     * Get a list of the objects that are being protected
     * by this role assignment.
     *
     * @return list of protected objects.
     */
    List<ProtectedObjectInfo> getProtectedObjects();
}
