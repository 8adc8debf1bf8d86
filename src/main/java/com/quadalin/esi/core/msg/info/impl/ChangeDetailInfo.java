package com.quadalin.esi.core.msg.info.impl;

import java.util.UUID;

/**
 * Holds the revision and branch ID of a change together with its state values.
 */
public class ChangeDetailInfo
{
    private long revision;
    private UUID branchID;
    /**
     * The elements are boxed Byte values, so individual entries can be null.
     */
    private Byte[] stateValues;


    public ChangeDetailInfo(long revision, UUID branchID, Byte[] stateValues)
    {
        this.revision = revision;
        this.branchID = branchID;
        this.stateValues = stateValues;
    }


    public long getRevision()
    {
        return this.revision;
    }


    public UUID getBranchID()
    {
        return this.branchID;
    }


    public Byte[] getStateValues()
    {
        return this.stateValues;
    }
}
