package com.quadalin.esi.api.messages.info;

import java.util.UUID;

/**
 *  Strong typing information for roles.
 *  Instead of simply hosting a list of IDs, using this
 *  object, the user can provide more context to the IDs.
 */
public interface ProtectedObjectInfo
{
    /**
     * Get unambiguous identifier of this protected object.
     *
     * @return protected object id.
     */
    UUID getID();

    /**
     * Get a shortened identifier of this protected object.
     *
     * @return protected object type.
     */
    String getProtectedType();
}
