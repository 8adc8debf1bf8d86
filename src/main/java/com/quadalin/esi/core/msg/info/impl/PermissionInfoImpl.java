/*
 * Immutable PermissionInfo value holding an ID, names, display names and the scope an operation
 * may be assigned with. The getters return their fields unchanged. Equality and hashing rest on
 * the ID alone, so two permissions with the same ID but different names compare equal.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.info.PermissionInfo;

import java.util.UUID;

/**
 * A permission: an operation on a protected type. Equal when the IDs are.
 */
public class PermissionInfoImpl implements PermissionInfo {

    private final UUID id;
    private final String name;
    private final String protectedType;
    private final String protectedTypeDisplayName;
    private final String operationName;
    private final String operationDisplayName;
    private final RbacConstants.AccessScope operationAssignableAccessScope;

    /**
     * Stores every argument as given without checking it, so any field may be null.
     */
    public PermissionInfoImpl(UUID id, String name, String protectedType, String protectedTypeDisplayName,
            String operationName, String operationDisplayName, RbacConstants.AccessScope operationAssignableAccessScope) {
        this.id = id;
        this.name = name;
        this.protectedType = protectedType;
        this.protectedTypeDisplayName = protectedTypeDisplayName;
        this.operationName = operationName;
        this.operationDisplayName = operationDisplayName;
        this.operationAssignableAccessScope = operationAssignableAccessScope;
    }

    @Override
    public UUID getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getProtectedType() {
        return protectedType;
    }

    @Override
    public String getProtectedTypeDisplayName() {
        return protectedTypeDisplayName;
    }

    @Override
    public String getOperationName() {
        return operationName;
    }

    @Override
    public String getOperationDisplayName() {
        return operationDisplayName;
    }

    @Override
    public RbacConstants.AccessScope getOperationAssignableAccessScope() {
        return operationAssignableAccessScope;
    }

    @Override
    public int hashCode() {
        // A null ID hashes to 0, which matches equals treating two null IDs as equal.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test means a subclass instance with the same ID also compares equal.
        if (!(obj instanceof PermissionInfoImpl)) {
            return false;
        }
        UUID other = ((PermissionInfoImpl) obj).id;
        // For example, two permissions with ID u named read and write are equal, while ID u
        // against a null ID is not.
        return id == null ? other == null : id.equals(other);
    }
}
