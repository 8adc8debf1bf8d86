/*
 * Value wrapper for a package UUID. get builds a new instance on each call, and equality and
 * hashing go through the UUID, so instances work as map keys.
 */
package com.quadalin.esi.core.msg.info.impl;

import java.util.UUID;

/**
 * Identifier of a metamodel package; two instances are equal when their UUIDs are.
 */
public final class EPackageID {

    private final UUID value;

    private EPackageID(UUID value) {
        this.value = value;
    }

    public static EPackageID get(UUID value) {
        return new EPackageID(value);
    }

    public UUID getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // A null UUID hashes to 0 and equals only another null-wrapped ID, which matches equals.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EPackageID)) {
            return false;
        }
        final UUID other = ((EPackageID) obj).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public String toString() {
        return "EPackageID(" + value + ")";
    }
}
