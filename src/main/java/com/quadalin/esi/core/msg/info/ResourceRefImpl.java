/*
 * Immutable reference to one revision of a resource, identified by the pair of resource UUID and
 * revision number. Both fields are set once in the constructor, and equals and hashCode use
 * exactly that pair, so refs can serve as map keys or set members.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.api.ResourceRef;

import java.util.UUID;

public class ResourceRefImpl implements ResourceRef
{

    //the Resource's ID that is referenced.
    private final UUID resourceID;
    //revision of the referenced resource.
    private final long revision;


    /**
     * creates new ResourceRef with the given revision.
     *
     * @param resourceID
     * @param revision
     */
    public ResourceRefImpl(UUID resourceID, long revision)
    {
        this.resourceID = resourceID;
        this.revision = revision;
    }


    @Override
    public UUID getResourceID()
    {
        return resourceID;
    }


    @Override
    public long getRevision()
    {
        return revision;
    }


    @Override
    public String toString()
    {
        // A revision of 42 prints as rev=42 after the resource UUID.
        return String.format("res=%s;rev=%s", resourceID, Long.toString(revision));
    }


    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        // An exact class match rather than instanceof, so an instance of a subclass never equals a
        // plain ResourceRefImpl.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        ResourceRefImpl other = (ResourceRefImpl)obj;
        if (resourceID.equals(other.resourceID)
                && revision == other.revision)
        {
            return true;
        }
        return false;
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((resourceID == null )? 0 : resourceID.hashCode());
        result = prime * result
                + (int)(revision ^ (revision >>> 32));
        return result;
    }
}
