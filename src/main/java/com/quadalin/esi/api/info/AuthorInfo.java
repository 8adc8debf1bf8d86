package com.quadalin.esi.api.info;

/**
 * Identifies the user behind a commit, branch, tag or role grant.
 */
public interface AuthorInfo {

    /**
     * To know if the author is deleted or not.
     *
     * @return the deleted status.
     */
    public boolean isDeleted();

    /**
     * @return the user full name
     */
    public String getName();
}
