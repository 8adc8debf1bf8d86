package com.quadalin.esi.common.util.event;

import com.quadalin.esi.common.core.capability.Capability;

import java.util.Collections;
import java.util.Set;

/**
 * The serializer key under the name the net code uses; DEFAULT is the key before any version is
 * negotiated, with no optional versions.
 */
public class EventListener extends Capability {

    public static final EventListener DEFAULT = new EventListener(Collections.<String>emptySet());

    public EventListener(Set<String> names) {
        super(names);
    }
}
