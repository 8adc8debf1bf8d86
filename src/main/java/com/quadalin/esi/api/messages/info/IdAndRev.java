/*
 * Pairs a UUID with a long revision as an immutable, serializable value whose equality and hash
 * depend on both parts and whose text form is "uuid:revision".
 */
package com.quadalin.esi.api.messages.info;

import java.io.Serializable;
import java.util.UUID;

public class IdAndRev implements Serializable
{

    private static final long serialVersionUID = 2789376366413978581L;

    private final UUID uuid;

    private final long revision;

    /**
     * Caches the hash after its first computation; 0 marks it as not yet computed.
     */
    private int       hashCode = 0;

    public IdAndRev(UUID id, long revision)
    {
        this.uuid = id;
        this.revision = revision;
    }

    public UUID getID()
    {
        return this.uuid;
    }

    public long getRevision()
    {
        return this.revision;
    }

    @Override
    public String toString()
    {
        // A null id prints as "null", e.g. "null:3".
        return this.uuid + ":" + this.revision;
    }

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
        if (this.getClass() != obj.getClass())
        {
            return false;
        }

        IdAndRev other = (IdAndRev) obj;

        // Two null ids count as equal, so new IdAndRev(null, 1) equals another IdAndRev(null, 1).
        if ((uuid == null ? other.uuid == null : uuid.equals(other.uuid)) && (revision == other.revision))
            return true;
        else
            return false;
    }

    public int hashCode()
    {
        // A computed hash of 0 is never cached and is recomputed on every call.
        if (hashCode == 0)
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
            // Folds the 64-bit revision into 32 bits; for revision 2^32 the XOR gives 0x100000001
            // and the int cast keeps 1.
            result = prime * result + (int) (revision ^ (revision >>> 32));
            this.hashCode = result;
        }

        return this.hashCode;
    }

}
