/*
 * Holds one role assignment: its own id, the id of the role it assigns, and a private copy of the
 * protected objects it covers. groupProtectedObjectsByClass sorts those objects into buckets by
 * protected type, and RoleInfoImpl.groupProtectedObjectsByPermission relies on those buckets when
 * it maps a role's permissions to objects. Equality and hashing look at the id alone.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.messages.info.RoleAssignmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RoleAssignmentInfoImpl implements RoleAssignmentInfo {

    private UUID id;
    private UUID roleID;
    private List<ProtectedObjectInfoImpl> protectedObjects;

    public RoleAssignmentInfoImpl(UUID id, UUID roleID, List<ProtectedObjectInfoImpl> protectedObjects) {
        this.id = id;
        this.roleID = roleID;
        if(protectedObjects != null) {
            // The list is copied, so later changes to the caller's list do not reach this
            // assignment; a null argument becomes an empty list, so grouping and toString never
            // iterate over null.
            this.protectedObjects = new ArrayList<ProtectedObjectInfoImpl>(protectedObjects);
        }
        else {
            this.protectedObjects = new ArrayList<ProtectedObjectInfoImpl>();
        }
    }

    /**
     * Groups the protected objects by their protected type.
     */
    public Map<String, List<ProtectedObjectInfo>> groupProtectedObjectsByClass() {
        Map<String, List<ProtectedObjectInfo>> map = new HashMap<String, List<ProtectedObjectInfo>>();
        // For objects of types A, B, A the result is A→[first, third] and B→[second], with
        // encounter order kept; every list holds at least one object, and a new map is built on
        // each call.
        for(ProtectedObjectInfo object:protectedObjects) {
            String currentType = object.getProtectedType();
            List<ProtectedObjectInfo> list = map.get(currentType);
            if(list == null) {
                list = new LinkedList<ProtectedObjectInfo>();
                map.put(currentType, list);
            }

            list.add(object);
        }

        return map;
    }

    public UUID getID() {
        return id;
    }

    @Override
    public UUID getRoleID() {
        return roleID;
    }

    public List<ProtectedObjectInfo> getProtectedObjects() {
        // This is a read-only view over the internal list, so callers cannot add or remove
        // objects.
        return Collections.unmodifiableList(protectedObjects);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id is hashed, to agree with equals; two assignments with the same id but different
        // roles or objects count as equal.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class must match, so a subclass instance is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }

        RoleAssignmentInfoImpl other = (RoleAssignmentInfoImpl) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return new StringBuilder("RoleAssignment(").append(getID()).append(", ").append(getRoleID()).
                append(", ").append(getProtectedObjects()).append(")").toString();
    }


}
