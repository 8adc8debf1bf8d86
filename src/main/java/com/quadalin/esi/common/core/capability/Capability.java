package com.quadalin.esi.common.core.capability;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The protocol versions both peers speak. It keys the serializer pools, and a field marked
 * {@code @Since(v)} goes on the wire only when v is among the names. Equal when the names are.
 */
public class Capability {

    private final Set<String> names;

    public Capability(Set<String> names) {
        this.names = Collections.unmodifiableSet(new HashSet<>(names));
    }

    public Set<String> getNames() {
        return names;
    }

    @Override
    public int hashCode() {
        return names.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Capability && names.equals(((Capability) obj).names);
    }

    @Override
    public String toString() {
        return "Capability" + names;
    }
}
