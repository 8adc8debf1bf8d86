package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.CategoryInfo;
import com.quadalin.esi.helper.annotation.Since;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Value holder for a category and the resource IDs filed under it. The two dates are null for
 * instances built with the four-argument constructor.
 */
public class CategoryInfoImpl implements CategoryInfo
{
    private final UUID id;
    private final String name;
    private final String description;
    private final List<UUID> resourceIDs;
    @Since("19.0.3")
    private final Date modifiedDate;
    @Since("19.0.3")
    private final Date createdDate;

    public CategoryInfoImpl(UUID id, String name, String description, List<UUID> resourceIDs)
    {
        // Both dates are left null here, so callers of getModifiedDate and getCreatedDate must
        // handle null.
        this(id, name, description, resourceIDs, null, null);
    }

    /**
     * Constructs <code>CategoryInfoImpl</code>
     *
     * @param id            id of the category entry
     * @param name          name of the category entry
     * @param description   description of the category entry
     * @param resourceIDs   list of resource ids for the category
     * @param modifiedDate  last modified date
     * @param createdDate   created date
     */
    public CategoryInfoImpl(UUID id, String name, String description, List<UUID> resourceIDs, Date modifiedDate, Date createdDate)
    {
        this.id = id;
        this.name = name;
        this.description = description;
        // The list is kept by reference, not copied, so later changes by the caller show through
        // getResourceIDs.
        this.resourceIDs = resourceIDs;
        this.modifiedDate = modifiedDate;
        this.createdDate = createdDate;
    }


    @Override
    public String getName()
    {
        return this.name;
    }


    @Override
    public String getDescription()
    {
        return this.description;
    }


    @Override
    public List<UUID> getResourceIDs()
    {
        // A null list is reported as an empty list. Otherwise a read-only view is returned, which
        // still tracks the underlying list.
        if (this.resourceIDs != null)
        {
            return Collections.unmodifiableList(this.resourceIDs);
        }
        return Collections.emptyList();
    }


    @Override
    public UUID getID()
    {
        return this.id;
    }

    @Override
    public Date getModifiedDate() {
        return this.modifiedDate;
    }

    @Override
    public Date getCreatedDate() {
        return this.createdDate;
    }
}
