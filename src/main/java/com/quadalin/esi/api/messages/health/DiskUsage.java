/*
 * Carries a label with total and free space figures as a serializable bean; each setter stores its
 * value unchecked, so nothing keeps free at or below total.
 */
package com.quadalin.esi.api.messages.health;

import java.io.Serializable;

public class DiskUsage implements Serializable
{
    private static final long serialVersionUID = -2043309666388734517L;
    
    private String label;
    /**
     * Defaults to 0 until setSpaceTotal runs; the unit is whatever the caller filled in.
     */
    private long spaceTotal;
    private long spaceFree;

    public String getLabel()
    {
        return label;
    }
    
    public long getSpaceTotal()
    {
        return spaceTotal;
    }
    
    public long getSpaceFree()
    {
        return spaceFree;
    }
    
    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setSpaceFree(long spaceFree)
    {
        this.spaceFree = spaceFree;
    }

    public void setSpaceTotal(long spaceTotal)
    {
        this.spaceTotal = spaceTotal;
    }
}
