/*
 * Holds the identity of a protected object as a type string plus a UUID, with value semantics.
 * Both equals and hashCode use the same pair and tolerate null in either part, so equal instances
 * hash alike and can serve as set members or map keys. toString gives a short readable form of the
 * pair.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;

import java.util.UUID;

/**
 * A protected object named by its type and ID; equal when both match.
 */
public class ProtectedObjectInfoImpl implements ProtectedObjectInfo {

    private final String protectedType;
    private final UUID id;

    public ProtectedObjectInfoImpl(String protectedType, UUID id) {
        this.protectedType = protectedType;
        this.id = id;
    }

    @Override
    public UUID getID() {
        return id;
    }

    @Override
    public String getProtectedType() {
        return protectedType;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The ID is mixed in first, then the type. With both fields null the result is 31 * (31 *
        // 1 + 0) + 0 = 961.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((protectedType == null) ? 0 : protectedType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails here too, because instanceof is false for null. Subclass instances
        // can still compare equal.
        if (!(obj instanceof ProtectedObjectInfoImpl)) {
            return false;
        }
        ProtectedObjectInfoImpl other = (ProtectedObjectInfoImpl) obj;
        // Two nulls in the same field count as a match, in the same way hashCode maps null to 0.
        return (id == null ? other.id == null : id.equals(other.id))
                && (protectedType == null ? other.protectedType == null : protectedType.equals(other.protectedType));
    }

    @Override
    public String toString() {
        return "ProtectedObject(" + protectedType + ", " + id + ")";
    }
}
