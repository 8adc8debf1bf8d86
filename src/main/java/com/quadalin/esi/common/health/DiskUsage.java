/*
 * Serializable record of one labelled storage area's total and free space, filled in through
 * setters. Until it is set, the label is null and both sizes are 0.
 */
package com.quadalin.esi.common.health;

import java.io.Serializable;

public class DiskUsage implements Serializable {
    
    private static final long serialVersionUID = -2043309666388734517L;

    public String getLabel() {
        return label;
    }

    public long getSpaceTotal() {
        return spaceTotal;
    }

    public long getSpaceFree() {
        return spaceFree;
    }

    public void setLabel(String label) {
        this.label =label;
    }

    /**
     * The setters do not check that free space stays within total space.
     */
    public void setSpaceFree(long spaceFree) {
        this.spaceFree =spaceFree;
    }

    public void setSpaceTotal(long spaceTotal) {
        this.spaceTotal =spaceTotal;
    }

    private String label;
    
    private long spaceTotal;
    
    private long spaceFree;

}
