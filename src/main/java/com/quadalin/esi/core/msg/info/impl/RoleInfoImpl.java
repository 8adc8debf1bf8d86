/*
 * Models a role as an id, a name, a description and a private copy of its permissions. The helpers
 * derive the set of protected types that the permissions cover, either all of them or only those
 * whose operations are not GLOBAL_ONLY, and use that set to pick out protected objects of types
 * the role does not cover. groupProtectedObjectsByPermission joins the permissions with role
 * assignments that RoleAssignmentInfoImpl has grouped by type. Equality and hashing use the id
 * alone.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.info.PermissionInfo;
import com.quadalin.esi.api.info.RoleInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RoleInfoImpl implements RoleInfo {

    private final UUID id;
    private final String name;
    private final String description;
    private final List<PermissionInfoImpl> permissions;

    public RoleInfoImpl(UUID id, String name, String description, List<PermissionInfoImpl> permissionInfoImpls) {
        this.id = id;
        this.name = name;
        this.description = description;
        if(permissionInfoImpls == null) {
            permissions = new ArrayList<PermissionInfoImpl>();
        }
        else {
            // The list is copied, so later changes to the caller's list do not change the role;
            // null becomes an empty list, so every loop below is safe to run.
            permissions = new ArrayList<PermissionInfoImpl>(permissionInfoImpls);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id is hashed, which matches equals.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        RoleInfoImpl other = (RoleInfoImpl) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    public UUID getID() {
        return id;
    }

    /**
     * Method to return the name of the role
     */
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<PermissionInfo> getPermissions() {
        // A new list is built on each call, so a caller who changes it leaves the role's
        // permissions unchanged.
        List<PermissionInfo> result = new ArrayList<PermissionInfo>();
        result.addAll(permissions);

        return result;
    }

    public List<PermissionInfoImpl> getPermissionsImpl() {
        return new ArrayList<PermissionInfoImpl>(permissions);
    }

    @Override
    public String toString() {
        return new StringBuilder("RoleInfo(").append(id).append(", ").append(name).append(")").toString();
    }

    public Set<String> getProtectedTypes() {
        // The set removes duplicate types; a role with no permissions yields an empty set.
        Set<String> result = new HashSet<String>();
        for(PermissionInfoImpl permission:permissions) {
            result.add(permission.getProtectedType());
        }

        return result;
    }

    public Set<String> getProtectedTypesForNonGlobalOperations() {
        Set<String> result = new HashSet<String>();
        for(PermissionInfoImpl permission:permissions) {
            RbacConstants.AccessScope assignableAccessScope = permission.getOperationAssignableAccessScope();
            // Calling equals on the constant means a null scope counts as not GLOBAL_ONLY, so the
            // type of that permission is included.
            if(!RbacConstants.AccessScope.GLOBAL_ONLY.equals(assignableAccessScope)) {
                result.add(permission.getProtectedType());
            }
        }

        return result;
    }

    public List<ProtectedObjectInfoImpl> getInvalidProtectedObjects(List<? extends ProtectedObjectInfo> theProtectedObjects) {
        if(theProtectedObjects == null) {
            // A null input yields an empty, mutable list.
            return new ArrayList<ProtectedObjectInfoImpl>();
        }
        // An object is invalid when its type appears in none of the role's permissions; for role
        // types {X} and objects of types X and Y, only the Y object is returned. Every returned
        // object must be a ProtectedObjectInfoImpl, or the cast throws ClassCastException.
        Set<String> protectedTypes = getProtectedTypes();
        List<ProtectedObjectInfoImpl> result = new ArrayList<ProtectedObjectInfoImpl>();
        for(ProtectedObjectInfo protectedObject:theProtectedObjects) {
            String currentType = protectedObject.getProtectedType();
            if(!protectedTypes.contains(currentType)) {
                result.add((ProtectedObjectInfoImpl)protectedObject);
            }
        }

        return result;
    }
    /**
     * This is similar with {@link #getInvalidProtectedObjects(List)} but this method checks against the operation assignable access scope.
     */
    public List<ProtectedObjectInfoImpl> getInvalidProtectedObjectsForNotGlobalOperations(List<? extends ProtectedObjectInfo> theProtectedObjects) {
        if(theProtectedObjects == null) {
            return new ArrayList<ProtectedObjectInfoImpl>();
        }
        // A type covered only by GLOBAL_ONLY permissions is left out of this set, so objects of
        // that type are reported as invalid here even though getInvalidProtectedObjects would
        // accept them.
        Set<String> protectedTypes = getProtectedTypesForNonGlobalOperations();
        List<ProtectedObjectInfoImpl> result = new ArrayList<ProtectedObjectInfoImpl>();
        for(ProtectedObjectInfo protectedObject:theProtectedObjects) {
            String currentType = protectedObject.getProtectedType();
            if(!protectedTypes.contains(currentType)) {
                result.add((ProtectedObjectInfoImpl)protectedObject);
            }
        }

        return result;
    }

    public boolean containGlobalOperationsOnly() {
        // With no permissions the loop never runs and the method returns true.
        for(PermissionInfoImpl permission:permissions) {
            RbacConstants.AccessScope assignableAccessScope = permission.getOperationAssignableAccessScope();
            if(!RbacConstants.AccessScope.GLOBAL_ONLY.equals(assignableAccessScope)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps each permission of this role to the protected objects it applies to, taken from the given
     * role assignments of this role; global-only permissions map to any protected object of their type.
     */
    public Map<PermissionInfo, Set<ProtectedObjectInfo>> groupProtectedObjectsByPermission(List<RoleAssignmentInfoImpl> roleAssignments) {
        Map<PermissionInfo, Set<ProtectedObjectInfo>> result = new HashMap<PermissionInfo, Set<ProtectedObjectInfo>>();
        // A null list yields an empty map; even GLOBAL_ONLY permissions get no entry then.
        if(roleAssignments != null) {
            Map<String, Set<ProtectedObjectInfo>> protectedObjectsMap = new HashMap<String, Set<ProtectedObjectInfo>>();
            for(RoleAssignmentInfoImpl roleAssignment:roleAssignments) {
                // Assignments made for other roles are skipped, so the caller may pass a mixed
                // list.
                if(!roleAssignment.getRoleID().equals(this.id)) {
                    continue;
                }
                Map<String, List<ProtectedObjectInfo>> assignmentProtectedObjectsMap = roleAssignment.groupProtectedObjectsByClass();
                for(Map.Entry<String, List<ProtectedObjectInfo>> entry:assignmentProtectedObjectsMap.entrySet()) {
                    List<ProtectedObjectInfo> value = entry.getValue();
                    if(value == null || value.isEmpty()) {
                        continue;
                    }

                    String assignmentType = entry.getKey();
                    Set<ProtectedObjectInfo> setForType = protectedObjectsMap.get(assignmentType);
                    if(setForType == null) {
                        setForType = new HashSet<ProtectedObjectInfo>();
                        protectedObjectsMap.put(assignmentType, setForType);
                    }

                    // Objects of the same type from several assignments are joined into one set,
                    // and the set drops duplicates through ProtectedObjectInfo equality.
                    setForType.addAll(value);
                }
            }
            
            for(PermissionInfo permission:permissions) {
                String currentType = permission.getProtectedType();
                RbacConstants.AccessScope assignableAccessScope = permission.getOperationAssignableAccessScope();
                // A GLOBAL_ONLY permission gets one wildcard object of its type, whatever the
                // assignments hold. For example, permission P1 (type X, GLOBAL_ONLY) and P2 (type
                // Y) with assignment objects y1 and y2 give {P1:{(X, ANY)}, P2:{y1, y2}}.
                if(RbacConstants.AccessScope.GLOBAL_ONLY.equals(assignableAccessScope)) {
                    Set<ProtectedObjectInfo> value = new HashSet<ProtectedObjectInfo>();
                    value.add(new ProtectedObjectInfoImpl(currentType, RbacConstants.ANY_PROTECTED_OBJECT));
                    result.put(permission, value);
                }
                else {
                    // A non-global permission whose type no assignment covers gets no entry in the
                    // map at all.
                    Set<ProtectedObjectInfo> set = protectedObjectsMap.get(currentType);
                    if(set != null && !set.isEmpty()) {
                        // Each permission gets its own copy, so two permissions of the same type
                        // never share one set.
                        result.put(permission, new HashSet<ProtectedObjectInfo>(set));
                    }
                }
            }
            
            return result;
        }

        return result;
    }

    public List<UUID> getPermissionIDs() {
        // The ids keep the order of the permissions and are not de-duplicated.
        List<UUID> result = new ArrayList<UUID>(permissions.size());
        for(PermissionInfo permission:permissions) {
            result.add(permission.getID());
        }

        return result;
    }
}
