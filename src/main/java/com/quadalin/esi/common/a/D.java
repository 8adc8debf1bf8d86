package com.quadalin.esi.common.a;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Package ids derived from package namespace URIs.
 */
public final class D {

    private D() {
    }

    /** The name-based UUID of the namespace URI, so every party derives the same id. */
    public static UUID d(String ePackageURI) {
        return UUID.nameUUIDFromBytes(ePackageURI.getBytes(StandardCharsets.UTF_8));
    }
}
