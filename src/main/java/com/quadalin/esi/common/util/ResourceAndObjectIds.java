/*
 * Exposes a pair of UUIDs per object: a resource ID and an object ID.
 */
package com.quadalin.esi.common.util;

import java.util.UUID;

public interface ResourceAndObjectIds {
    UUID getResourceID();
    UUID getObjectID();
}
