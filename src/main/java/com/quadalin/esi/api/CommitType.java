/*
 * Names the kinds of commit, each paired with a lowercase text label that getType returns and
 * getCommitType maps back to the constant.
 */
package com.quadalin.esi.api;

/**
 * This enum defines the commit type.
 */
public enum CommitType {

    COMMIT_AS_LATEST( "commit as latest" ),
    MERGED( "merged" ),
    NORMAL( "normal" );

    private String type;

    /**
     * Compares the name to each label ignoring case, so "Merged" gives MERGED; unknown or null
     * names give null.
     */
    public static CommitType getCommitType( String name ) {
        if (COMMIT_AS_LATEST.type.equalsIgnoreCase( name )) {
            return COMMIT_AS_LATEST;
        }
        if (MERGED.type.equalsIgnoreCase( name )) {
            return MERGED;
        }
        if (NORMAL.type.equalsIgnoreCase( name )) {
            return NORMAL;
        }
        return null;
    }

    private CommitType( String type ) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
