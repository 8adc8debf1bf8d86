/*
 * Carries the description of one resource exactly as it was handed to the constructor: its ID,
 * metadata map, removed flag, category and trunk IDs, and creation and modification dates. Name
 * and description have no fields of their own. They are looked up in the metadata map under the
 * interface's keys on each call, so they follow whatever that map holds.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.helper.annotation.Since;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * A resource; its name and description are read from the metadata.
 */
public class ResourceInfoImpl implements ResourceInfo {

    private final UUID id;
    private final Map<String, Object> metadata;
    private final boolean removed;
    private final UUID categoryID;
    private final UUID trunkID;
    @Since("19.0.3")
    private final Date createdDate;
    @Since("19.0.3")
    private final Date modifiedDate;

    public ResourceInfoImpl(UUID id, Map<String, Object> metadata, boolean removed, UUID categoryID, UUID trunkID,
            Date createdDate, Date modifiedDate) {
        this.id = id;
        // The map is stored as passed, without a copy, so later changes by the caller show through
        // getMetadata, getName and getDescription.
        this.metadata = metadata;
        this.removed = removed;
        this.categoryID = categoryID;
        this.trunkID = trunkID;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
    }

    @Override
    public UUID getID() {
        return id;
    }

    @Override
    public Map<String, Object> getMetadata() {
        return metadata;
    }

    @Override
    public String getName() {
        // A missing key gives null. A null map throws NullPointerException, and a value that is
        // not a String throws ClassCastException.
        return (String) metadata.get(METADATA_KEY_NAME);
    }

    @Override
    public String getDescription() {
        // Same lookup as getName, under the description key, with the same null and cast
        // behaviour.
        return (String) metadata.get(METADATA_KEY_DESC);
    }

    @Override
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public UUID getCategoryID() {
        return categoryID;
    }

    @Override
    public UUID getTrunkID() {
        return trunkID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public Date getModifiedDate() {
        return modifiedDate;
    }
}
