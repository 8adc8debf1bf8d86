/*
 * Immutable author metadata made of a name and a deleted flag. Both fields take part in equals,
 * hashCode and toString, so a deleted author and a live author with the same name are distinct
 * values.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.AuthorInfo;
import com.quadalin.esi.helper.a.b;

/**
 * Implementation of AuthorInfo interface containing metadata about author.
 */
public class AuthorInfoImpl implements AuthorInfo
{

    private final boolean isDeleted;
    private final String name;

    /**
     * Shorthand for an author that is not deleted.
     */
    public AuthorInfoImpl(String name)
    {
        this(name, false);
    }

    /**
     * Constructor
     *
     * @param name          name of the author
     * @param isDeleted     whether the author is deleted
     */
    public AuthorInfoImpl(String name, boolean isDeleted)
    {
        b.a("AuthorName", name);

        this.isDeleted = isDeleted;
        this.name = name;
    }


    @Override
    public boolean isDeleted()
    {
        return this.isDeleted;
    }


    @Override
    public String getName()
    {
        return this.name;
    }


    @Override
    public String toString()
    {
        // Appends a marker for deleted authors: name admin with the flag set prints as admin
        // (deleted).
        return this.name + (isDeleted ? " (deleted)" : "");
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // instanceof also rejects null, and it lets instances of subclasses pass.
        if (obj == null || !(obj instanceof AuthorInfoImpl))
        {
            return false;
        }

        AuthorInfoImpl other = (AuthorInfoImpl) obj;

        if (this.isDeleted == other.isDeleted
                && this.name.equals(other.name))
        {
            return true;
        }

        return false;
    }


    @Override
    public int hashCode()
    {
        final int prime = 211;
        int result = 1;
        result = prime * result + this.name.hashCode();
        // Uses the same two fields as equals, name then flag, with multiplier 211, so equal
        // authors hash alike.
        result = prime * result + (isDeleted ? 1 : 0);
        return result;
    }
}
