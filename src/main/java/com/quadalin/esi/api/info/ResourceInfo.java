package com.quadalin.esi.api.info;

import com.quadalin.esi.helper.annotation.Since;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * A resource with a metadata map, where METADATA_KEY_NAME and METADATA_KEY_DESC are the name and
 * description keys. isRemoved marks a logical removal, so the record itself still exists.
 */
public interface ResourceInfo {

    /**
     * The name key of a metadata
     */
    public static final String METADATA_KEY_NAME = "name";
    /**
     * The description key of a metadata
     */
    public static final String METADATA_KEY_DESC = "description";

    /**
     * @return resource ID
     */
    public UUID getID();

    /**
     * @return resource metadata.
     */
    public Map<String, Object> getMetadata();

    /**
     * @return resource name
     */
    public String getName();

    /**
     * @return resource description
     */
    public String getDescription();

    /**
     * @return the state whether the data is logically removed.
     */
    public boolean isRemoved();

    /**
     * @return id of the category which this resource belongs to
     */
    public UUID getCategoryID();

    /**
     * @return trunk id
     */
    public UUID getTrunkID();

    /**
     * Get the creation date of the resource
     *
     * @return created date.
     */
    @Since("19.0.3")
    public Date getCreatedDate();

    /**
     * Get the modification date of the resource. It is the date when the resource was modified the
     * latest.
     *
     * @return modified date.
     */
    @Since("19.0.3")
    public Date getModifiedDate();

}
